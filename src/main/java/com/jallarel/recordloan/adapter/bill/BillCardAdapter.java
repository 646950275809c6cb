/*
 * Provides one card page per bill entry for a ViewPager and gives the card interface access to
 * each page's CardView. instantiateItem inflates a card, adds it to the container, fills it
 * through bind and records its CardView in mViews. destroyItem removes the page and empties that
 * slot. Since getItemPosition never keeps a page, notifyDataSetChanged runs instantiateItem, and
 * with it bind, again for each visible page.
 */
package com.jallarel.recordloan.adapter.bill;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.PagerAdapter;

import com.jallarel.recordloan.R;
import com.jallarel.recordloan.listener.OnItemClickListener;
import com.jallarel.recordloan.module.bill.BillDetailBean;
import com.jallarel.recordloan.test.CardAdapter;
import com.jallarel.recordloan.util.AppUtility;
import com.jallarel.recordloan.util.StringUtil;
import com.jallarel.recordloan.widget.NumberRollingView;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * Card pager for bill details. mViews is indexed like mData and holds the CardView for each
 * page, or null while that page isn't instantiated; it grows as pages are instantiated.
 */
public class BillCardAdapter extends PagerAdapter implements CardAdapter {

    private List<CardView> mViews;
    List<BillDetailBean.BillDataBean> mData;
    private float mBaseElevation;
    Context mContext;
    OnItemClickListener onItemClickListener;

    /**
     * The caller's list is kept as is: it is refilled in place and followed by
     * notifyDataSetChanged().
     */
    public BillCardAdapter(List<BillDetailBean.BillDataBean> data) {
        mViews = new ArrayList<>();
        this.mData = data;

    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Adds an empty slot with each item, keeping mViews as long as mData.
     */
    public void addCardItem(BillDetailBean.BillDataBean item) {
        mViews.add(null);
        mData.add(item);
    }

    @Override
    public float getBaseElevation() {
        return mBaseElevation;
    }


    @Override
    public CardView getCardViewAt(int position) {
        // mViews can be shorter than mData when items reach the list directly instead of through
        // addCardItem, so out-of-range positions return null instead of throwing.
        return position < mViews.size() ? mViews.get(position) : null;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    /**
     * The periods keep their count when the bill reloads after a payment, so every page is
     * rebuilt on notifyDataSetChanged() to show the new amounts.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The context comes from the container because the constructor receives none, and bind
        // needs it for Glide, so it must be set before bind runs.
        mContext = container.getContext();
        View view = LayoutInflater.from(container.getContext())
                .inflate(R.layout.adapter_card, container, false);

        container.addView(view);
        bind(mData.get(position), view, position);
        CardView cardView = view.findViewById(R.id.cardView);

        // Pads with null slots until position is a valid index; for example, with 2 slots and
        // position 4, three nulls are added and slot 4 then gets the card.
        while (mViews.size() <= position) {
            mViews.add(null);
        }
        mViews.set(position, cardView);
        // The inflated view itself is the page key, which is why isViewFromObject compares by
        // identity.
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        // The slot is kept but emptied, so getCardViewAt returns null for pages that are currently
        // destroyed.
        mViews.set(position, null);
    }

    /**
     * Each bind overwrites this, so it holds the amount of whichever page was bound last, not of
     * the page on screen.
     */
    String totalMoney ;
    /**
     * Fills one card from the bean. The three label views tv_name1 to tv_name3 and the value views
     * beside them change meaning with the bean's type.
     */
    private void bind(BillDetailBean.BillDataBean billDataBean, View view, final int position) {
        ImageView ivCard = view.findViewById(R.id.card_iv);
        String bgImg = StringUtil.removeNull(billDataBean.getBg_img());
        // The background loads only for a non-empty url; otherwise the layout's own image stays.
        if(!TextUtils.isEmpty(bgImg)){
            Glide.with(mContext)
                    .load(bgImg)
                    .thumbnail(0.1f)
                    .into(ivCard);
        }


        TextView tvCardName = view.findViewById(R.id.tv_name);
        NumberRollingView tvMoney = view.findViewById(R.id.tv_money);
        String newBalance = billDataBean.getNewbalance();
        String paymentBalance = billDataBean.getPayment_balance();
        // The shown amount is newbalance minus payment_balance, and both must parse as numbers or
        // parseDouble throws. For example, 1200.50 and 200.50 give 1000.0 before
        // AppUtility.doubleToString formats it.
        double kyxe = Double.parseDouble(newBalance) - Double.parseDouble(paymentBalance);
        totalMoney = AppUtility.doubleToString(kyxe);
        tvMoney.setUseCommaFormat(false);
        tvMoney.setRunWhenChange(false);
        tvMoney.setContent(totalMoney);
        TextView tvOverduedamount = view.findViewById(R.id.tv_repayment_day);
        tvOverduedamount.setText(StringUtil.removeNull(billDataBean.getBill_status_text()));
        TextView paymentDueDate = view.findViewById(R.id.tv_repayment_date);
        paymentDueDate.setText(StringUtil.removeNull(billDataBean.getPayment_due_date()));
        TextView tvDataStatus = view.findViewById(R.id.tv_total_money);
        TextView tvCardNumber = view.findViewById(R.id.tv_periods);

        TextView tv_name1 = view.findViewById(R.id.tv_name1);
        TextView tv_name2 = view.findViewById(R.id.tv_name2);
        TextView tv_name3 = view.findViewById(R.id.tv_name3);

        LinearLayout freeNumLayout = view.findViewById(R.id.ll_free_num);
        TextView freeInterestNum = view.findViewById(R.id.tv_free_interest_num);

        View viewDivier = view.findViewById(R.id.view1);
        String type = billDataBean.getType();
        // Type "1" fills the three slots with credit limit, bill date and due date and shows the
        // interest-free row and divider. Every other type shows due date, total balance and
        // period, and hides that row and divider.
        if("1".equals(type)){
            tvCardName.setCompoundDrawables(null,null,null,null);
            tvCardName.setText(StringUtil.removeNull(billDataBean.getCategory_name()+"   "+billDataBean.getBill_title()));

            tv_name1.setText("可用额度");
            // This overwrites the due date set above, because for this type the first value slot
            // holds the credit limit.
            paymentDueDate.setText(StringUtil.removeNull(billDataBean.getCredit_limit()));

            tv_name2.setText("出账日期");
            // substring(5, 10) keeps characters 5 through 9, so the string needs at least ten
            // characters or substring throws.
            tvDataStatus.setText(StringUtil.removeNull(billDataBean.getBill_date()).substring(5,10));


            tv_name3.setText("还款日期");
            tvCardNumber.setText(StringUtil.removeNull(billDataBean.getPayment_due_date()).substring(5,10));

            freeNumLayout.setVisibility(View.VISIBLE);
            viewDivier.setVisibility(View.VISIBLE);
            // A count of 0 shows a dash instead of the number.
            if(billDataBean.getFree_interest_num()==0){
                freeInterestNum.setText("—");
            }else{
                freeInterestNum.setText(StringUtil.removeNull(billDataBean.getFree_interest_num()));
            }

        }else{
            tvCardName.setText(StringUtil.removeNull(billDataBean.getCategory_name())+"   "+StringUtil.removeNull(billDataBean.getBill_title()));
            tv_name1.setText("还款日期");
            paymentDueDate.setText(StringUtil.removeNull(billDataBean.getPayment_due_date()));
            tv_name2.setText("总负债");

            // Only the exact text "0.00" shows the dash, while "0" or "0.0" are shown as they are;
            // getTotal_balance must not be null here.
            if(billDataBean.getTotal_balance().equals("0.00")){
                tvDataStatus.setText("—");
            }else{
                tvDataStatus.setText(StringUtil.removeNull(billDataBean.getTotal_balance()));
            }


            tv_name3.setText("还款期数");
            // With bill_num 0 the slot shows a dash; otherwise it reads sort_order/bill_num, so 3
            // and 12 give "3/12".
            if(billDataBean.getBill_num()==0){
                tvCardNumber.setText("—");
            }else{
                tvCardNumber.setText(StringUtil.removeNull(billDataBean.getSort_order())+"/"+StringUtil.removeNull(billDataBean.getBill_num()));
            }

            freeNumLayout.setVisibility(View.GONE);
            viewDivier.setVisibility(View.GONE);
        }




    }


}
