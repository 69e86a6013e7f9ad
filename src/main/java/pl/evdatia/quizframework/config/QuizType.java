/*
 * Lists the two kinds of quiz: ABCD text questions and image questions.
 */
package pl.evdatia.quizframework.config;

public enum QuizType {
    TEXT_ABCD_QUESTION_QUIZ, IMAGE_QUESTION_QUIZ
}
