/*
 * Wraps a list of question rows, each with an int id and a question string, all read-only; the
 * list and the strings read null when unset.
 */
package com.peldetec.yuanzi.Bean;

import java.util.List;

public class QuestionListBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private int commonQuestionId;
        private String question;

        public int getCommonQuestionId() {
            return commonQuestionId;
        }

        public String getQuestion() {
            return question;
        }
    }
}
