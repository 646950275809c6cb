/*
 * Holds a reply's message entries with id, title, content, creation time and read flag, all
 * read-only through getters. The list has no default and stays null unless filled.
 */
package com.jallarel.recordloan.module.mine;

import java.util.List;

public class MessagesList {
    private List<MessagesBean> messages;

    public List<MessagesBean> getMessages() {
        return messages;
    }

    public static class MessagesBean {
        private int message_id;
        private String title;
        private String content;
        /**
         * Kept as the text sent, not parsed here.
         */
        private String create_time;
        private int is_read;

        public int getMessage_id() {
            return message_id;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getCreate_time() {
            return create_time;
        }

        public int getIs_read() {
            return is_read;
        }
    }
}
