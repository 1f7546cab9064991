/*
 * Wraps one question-and-answer entry under commonQuestion, with plain accessors on both levels
 * and no validation.
 */
package com.peldetec.yuanzi.Bean;

public class CommonQuestion {

    /**
     * Null until set; getCommonQuestion does not create a default.
     */
    private CommonQuestionBean commonQuestion;

    public CommonQuestionBean getCommonQuestion() {
        return commonQuestion;
    }

    public void setCommonQuestion(CommonQuestionBean commonQuestion) {
        this.commonQuestion = commonQuestion;
    }

    public static class CommonQuestionBean {
        /**
         * Int fields default to 0 when unset, so an id or serialNumber of 0 cannot be told apart
         * from a missing value.
         */
        private int commonQuestionId;
        private String question;
        private String answer;
        /**
         * addTime is kept as an unparsed string.
         */
        private String addTime;
        /**
         * serialNumber is an int that nothing here sorts by or checks for uniqueness.
         */
        private int serialNumber;

        public int getCommonQuestionId() {
            return commonQuestionId;
        }

        public void setCommonQuestionId(int commonQuestionId) {
            this.commonQuestionId = commonQuestionId;
        }

        public String getQuestion() {
            return question;
        }

        public void setQuestion(String question) {
            this.question = question;
        }

        public String getAnswer() {
            return answer;
        }

        public void setAnswer(String answer) {
            this.answer = answer;
        }

        public int getSerialNumber() {
            return serialNumber;
        }

        public void setSerialNumber(int serialNumber) {
            this.serialNumber = serialNumber;
        }

        public String getAddTime() {
            return addTime;
        }

        public void setAddTime(String addTime) {
            this.addTime = addTime;
        }
    }
}
