/*
 * Configures an MPAndroidChart LineChart and fills it with points whose x values index a
 * seven-label axis. initChart styles the chart once: white labels, left axis only, no legend, no
 * pinch scaling and the x range stretched 1.5 times. notifyDataSetChanged then installs an x-axis
 * formatter for one of three label modes and passes the points to setChartData. setChartData
 * reuses the first data set if the chart already has one, or else creates a red cubic line. The
 * mode codes choose which labels xValuesProcess builds from the current clock each time a label is
 * formatted.
 */
package com.jallarel.recordloan.util;

import android.graphics.Color;
import android.graphics.Matrix;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.util.Calendar;
import java.util.List;

public class ChartUtils {

    /**
     * Mode codes passed as valueType; they are public and not final, so reassigning one changes
     * which labels xValuesProcess returns.
     */
    public static int dayValue = 0;
    public static int weekValue = 1;
    public static int monthValue = 2;

    /**
     * 初始化折线图表
     */
    public static LineChart initChart(LineChart mChart) {
        Description description = mChart.getDescription();
        description.setEnabled(false);   // 没有描述信息
        mChart.setNoDataText("暂无数据");
        mChart.setDrawGridBackground(false);
        mChart.setScaleEnabled(false);   // 不能手势放大缩小
        // 获取右边得轴并设置不显示
        mChart.getAxisRight().setEnabled(false);
        // 关闭图例
        mChart.getLegend().setEnabled(false);
        mChart.setExtraLeftOffset(-15);
        mChart.setHorizontalScrollBarEnabled(true);

        // 获取X轴
        final XAxis xAxis = mChart.getXAxis();
        xAxis.setDrawAxisLine(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextColor(Color.WHITE);
        xAxis.setTextSize(12f);
        xAxis.setGridColor(Color.parseColor("#30FFFFFF"));
        xAxis.setYOffset(-12f);

        // 获取左侧Y轴
        YAxis yAxis = mChart.getAxisLeft();
        yAxis.setDrawAxisLine(true);
        yAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        yAxis.setDrawGridLines(false);
        yAxis.setTextColor(Color.WHITE);
        yAxis.setTextSize(12f);
        yAxis.setXOffset(30f);
        yAxis.setYOffset(-3f);
        yAxis.setAxisMinimum(0f);

        //进行列间距设置
        Matrix m = new Matrix();
        // With the view port scaled 1.5 times on x, about two thirds of the x range fits on screen
        // at first.
        m.postScale(1.5f,1f);//两个参数分别是x,y轴的缩放比例。例如：将x轴的数据放大为之前的1.5倍
        mChart.getViewPortHandler().refresh(m,mChart,false);//将图表动画显示之前进行缩放

        mChart.invalidate();
        return mChart;
    }

    /**
     * 设置折线图表的数据
     *
     * @param mLineChart
     * @param values
     */
    public static void setChartData(LineChart mLineChart, List<Entry> values) {

        // Only the points of the existing first data set are swapped, which keeps the styling set
        // in the else branch; notifyDataChanged recomputes the data's min and max and the chart's
        // notifyDataSetChanged recomputes its axes.
        if (mLineChart.getData() != null && mLineChart.getData().getDataSetCount() > 0) {
            ((LineDataSet) mLineChart.getData().getDataSetByIndex(0)).setValues(values);
            mLineChart.getData().notifyDataChanged();
            mLineChart.notifyDataSetChanged();

        } else {
            LineDataSet dataSet = new LineDataSet(values, "");
            dataSet.setColor(Color.parseColor("#ffff0000"));//折线颜色
            dataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);//折线的模式
            dataSet.setDrawCircles(false);//不显示图表内折线的点
            dataSet.setDrawValues(false);//数据点左上方数字是否显示
            dataSet.setHighlightEnabled(false);
            LineData data = new LineData(dataSet);
            mLineChart.setData(data);
            mLineChart.invalidate();
        }
    }

    /**
     * Sets the x-axis labels for valueType, then the points. The formatter casts each axis value
     * to an array index, so entry x values must lie in 0 to 6; an unknown valueType gives an empty
     * array and any index into it throws ArrayIndexOutOfBoundsException.
     */
    public static void notifyDataSetChanged(LineChart mLineChart, List<Entry> values,final int valueType) {
        mLineChart.getXAxis().setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // The labels are rebuilt from the current time on every call, so they follow the
                // clock, not the data.
                return xValuesProcess(valueType)[(int) value];
            }
        });
        mLineChart.invalidate();
        setChartData(mLineChart, values);
    }

    /**
     * Builds seven labels ending at now, filled from the last index back. Day mode steps back 3
     * hours per label, so with now at 12:00 the labels run 18:00, 21:00, 00:00, 03:00, 06:00,
     * 09:00, 12:00.
     */
    private static String[] xValuesProcess(int valueType){
        String weekDays [] = {"周日","周一","周二","周三","周四","周五","周六"};
        if(valueType == dayValue){
            String[] days = new String[7];
            long time =  System.currentTimeMillis();
            for (int i = days.length-1; i >= 0; i--) {
                days[i] = TimeUtils.dateToString(time,TimeUtils.dateFormat_day);
                time = time - 3*60*60*1000;
            }
            return days;
        } else if (valueType == weekValue) {
            String[] days = new String[7];
            // DAY_OF_WEEK runs from 1 (Sunday) to 7, matching index 0 to 6 of weekDays. Going
            // back from 1 wraps to 7, so Sunday is followed by the previous Saturday.
            int currentDay = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
            // For a Wednesday (4) the array reads 周四, 周五, 周六, 周日, 周一, 周二, 周三, with today last.
            for (int i = days.length-1; i >= 0; i--) {
                days[i] = weekDays[currentDay - 1];
                if(currentDay == 1){
                    currentDay = 7;
                }else{
                    currentDay = currentDay - 1;
                }
            }
            return days;
        } else if (valueType == monthValue) {
            String[] days = new String[7];
            long time =  System.currentTimeMillis();
            for (int i = days.length-1; i >= 0; i--) {
                days[i] = TimeUtils.dateToString(time,TimeUtils.dateFormat_month);
                // Month mode steps back 4 days per label in MM-dd form; 4*24*60*60*1000 is
                // 345,600,000, within int range, so the int product does not overflow before it is
                // subtracted from the long.
                time = time - 4*24*60*60*1000;
            }
            return days;
        }
        return new String[]{};
    }
}
