/*
 * Global switches and defaults: debug, progress reset, quiz type, font and logo file.
 */
package pl.evdatia.quizframework.config;

public class QuizConfig {
    public static boolean DEBUG = false;
    public static boolean RESET_PROGRESS = false;
    public static QuizType TYPE = QuizType.TEXT_ABCD_QUESTION_QUIZ;
    public static String DEFAULT_FONT = "harryp";
    public static String LOGO = "logo.png";
}
