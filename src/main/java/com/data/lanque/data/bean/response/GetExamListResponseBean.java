/*
 * Gson model of an exam's questions. Each question carries its options in answerArr plus the
 * user's answer id and result, and the top level holds one submitted flag. Ids and flags are all
 * strings, and missing keys keep the defaults set here.
 */
package com.data.lanque.data.bean.response;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class GetExamListResponseBean {
    private List<ListBean> list = new ArrayList<>();
    /**
     * CourseAnswerViewModel treats only "1" as submitted, so this "0" default makes a missing key
     * read as not submitted.
     */
    @SerializedName("is_submit")
    private String isSubmit = "0";

    public List<ListBean> getList() {
        return list;
    }

    public String getIsSubmit() {
        return isSubmit;
    }

    public static class ListBean {
        @SerializedName("question_id")
        private String questionId = "";
        private String question = "";
        /**
         * Like isTrue on the options, this flag is a string rather than a boolean, so callers must
         * compare it with literal strings.
         */
        @SerializedName("user_is_true")
        private String userIsTrue = "";
        @SerializedName("user_answer_id")
        private String userAnswerId = "";
        /**
         * Defaults to an empty list, so a question without options gives no rows rather than a
         * null.
         */
        @SerializedName("answer_arr")
        private List<AnswerArrBean> answerArr = new ArrayList<>();

        public String getQuestionId() {
            return questionId;
        }

        public String getQuestion() {
            return question;
        }

        public String getUserIsTrue() {
            return userIsTrue;
        }

        public String getUserAnswerId() {
            return userAnswerId;
        }

        public List<AnswerArrBean> getAnswerArr() {
            return answerArr;
        }

        public static class AnswerArrBean {
            private String answer = "";
            @SerializedName("is_true")
            private String isTrue = "";
            @SerializedName("question_id")
            private String questionId = "";
            @SerializedName("answer_id")
            private String answerId = "";

            public String getAnswer() {
                return answer;
            }

            public String getIsTrue() {
                return isTrue;
            }

            public String getQuestionId() {
                return questionId;
            }

            public String getAnswerId() {
                return answerId;
            }
        }
    }
}
