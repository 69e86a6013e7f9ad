/*
 * Drives a round of text multiple-choice questions in standard or survival mode. The constructor
 * picks the mode's data object and top bar and puts them on the question stage. The stage then
 * reports each answer through correct or wrong, which update the data and the top bar and then
 * show an answer stage or an end stage, or move on through nextQuestion. Standard mode draws
 * unasked questions from one category up to a fixed count and saves the number answered correctly.
 * Survival draws from a shrinking pool of all questions, scores against elapsed time and ends at
 * the first wrong answer.
 */
package pl.evdatia.quizframework.game.mode;

import com.badlogic.gdx.Gdx;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import pl.evdatia.quizframework.domain.TextABCDQuestion;
import pl.evdatia.quizframework.game.data.GameModeData;
import pl.evdatia.quizframework.game.data.TextABCDStandardGameModeData;
import pl.evdatia.quizframework.game.data.TextABCDSurvivalGameModeData;
import pl.evdatia.quizframework.game.screen.GameScreen;
import pl.evdatia.quizframework.game.stage.abcd.SurvivalCompleteStage;
import pl.evdatia.quizframework.game.stage.abcd.TextABCDAnswerStage;
import pl.evdatia.quizframework.game.stage.abcd.TextABCDQuestionStage;
import pl.evdatia.quizframework.game.stage.abcd.TextABCDSubCategoryCompleteStage;
import pl.evdatia.quizframework.game.widget.SurvivalTopBar;
import pl.evdatia.quizframework.game.widget.TextABCDQuestionsProgressBar;
import pl.evdatia.quizframework.utilities.AdListener;
import pl.evdatia.quizframework.utilities.GameDataManager;
import pl.evdatia.quizframework.utilities.GameHelper;
import pl.evdatia.quizframework.utilities.ResourceManager;

public class TextABCDGameModeManager {
    public enum GameMode { STANDARD, ARCADE, SURVIVAL };

    private GameScreen gameScreen;
    private TextABCDQuestionStage questionStage;
    private GameModeData gameModeData;
    private GameMode gameMode;

    public TextABCDGameModeManager(GameScreen gameScreen, TextABCDQuestionStage questionStage, GameMode gameMode) {
        this.gameScreen = gameScreen;
        this.questionStage = questionStage;
        this.gameMode = gameMode;

        // Each mode installs its own top bar before the widget table is built, and setup gives the
        // top bar a reference to this manager.
        if (this.gameMode.equals(GameMode.STANDARD)) {
            gameModeData = new TextABCDStandardGameModeData();

            TextABCDQuestionsProgressBar progressBar = new TextABCDQuestionsProgressBar();
            progressBar.setup(this);
            questionStage.setTopBar(progressBar);

            questionStage.standardModeWidgetTable();
        } else if (this.gameMode.equals(GameMode.SURVIVAL)) {
            gameModeData = new TextABCDSurvivalGameModeData();

            SurvivalTopBar survivalTopBar = new SurvivalTopBar();
            survivalTopBar.setup(this);
            questionStage.setTopBar(survivalTopBar);

            questionStage.survivalModeWidgetTable();
        }
    }

    public void nextQuestion() {
        if (gameMode.equals(GameMode.STANDARD)) {
            TextABCDStandardGameModeData gameModeData = (TextABCDStandardGameModeData) gameScreen.getGameModeManager().getGameModeData();

            // currentQuestion counts answered questions. Once it reaches the level count, the end
            // stage is shown instead of another question, with success decided only by whether
            // GameHelper reports the next category unlocked.
            if (gameModeData.getCurrentQuestion() >= GameHelper.ABCD_LEVEL_QUESTIONS_COUNT) {
                TextABCDSubCategoryCompleteStage.StageType stageType;

                if (GameHelper.isNextCategoryUnlocked(gameModeData.getCurrentCategory().getId())) {
                    stageType = TextABCDSubCategoryCompleteStage.StageType.STANDARD_SUCCESS;
                } else {
                    stageType = TextABCDSubCategoryCompleteStage.StageType.STANDARD_FAILURE;
                }
                gameScreen.showTextABCDSubCategoryCompleteStage(gameModeData.getCurrentCategory().getId(), stageType);
            } else {
                showQuestionOfCategory(gameModeData.getCurrentCategory().getId());
            }
        } else if (gameMode.equals(GameMode.SURVIVAL)) {
            TextABCDSurvivalGameModeData data = (TextABCDSurvivalGameModeData) gameModeData;

            // While the score is above 300, every call requests an interstitial, and the next
            // question appears only in onAdClosed; otherwise it appears at once. The timer is
            // paused during the ad because elapsed seconds are subtracted from the score.
            if (data.getScore() > 300) {
                // Survival timer is paused while the interstitial ad is shown
                gameScreen.getGame().adHandler.showInterstitialAd(new AdListener() {
                    @Override
                    public void onAdOpen() {
                        Gdx.app.log("quiz_tag", "Pausing gamemode data timer");
                        data.pause();
                    }

                    @Override
                    public void onAdClosed() {
                        Gdx.app.log("quiz_tag", "Unpausing gamemode data timer");
                        data.unpause();

                        Gdx.app.log("quiz_tag", "Showing random question");
                        showRandomQuestion(data);
                    }
                });
            } else {
                showRandomQuestion(data);
            }
        }
    }

    /**
     * Removes the drawn question from the pool so it cannot repeat in this run. The pool must not
     * be empty, since Random.nextInt throws for a bound of zero.
     */
    private void showRandomQuestion(TextABCDSurvivalGameModeData gameModeData) {
        gameScreen.enableQuestionStage();
        int randomQuestionId = (new Random()).nextInt(gameModeData.getQuestionsAvailable().size());
        TextABCDQuestion randomQuestion = gameModeData.getQuestionsAvailable().get(randomQuestionId);
        gameModeData.getQuestionsAvailable().remove(randomQuestionId);

        SurvivalTopBar survivalTopBar = (SurvivalTopBar) questionStage.getTopBar();

        // The countdown restarts for each question at 30 for NORMAL, 20 for HARD and 10 for
        // EXTREME; any other difficulty leaves it as it was.
        if (gameModeData.getDifficulty() == TextABCDSurvivalGameModeData.Difficulty.NORMAL) {
            survivalTopBar.restartTimer(30);
        } else if (gameModeData.getDifficulty() == TextABCDSurvivalGameModeData.Difficulty.HARD) {
            survivalTopBar.restartTimer(20);
        } else if (gameModeData.getDifficulty() == TextABCDSurvivalGameModeData.Difficulty.EXTREME) {
            survivalTopBar.restartTimer(10);
        }

        // Here showQuestion receives the question's position in the full list, found by indexOf,
        // whereas standard mode passes the question's id.
        int questionGlobalId = ResourceManager.INSTANCE.getABCDQuestions().indexOf(randomQuestion);

        // Survival mixes questions from all categories, so the label shows the drawn question's
        // parent category.
        questionStage.getCategoryLabel().setText(ResourceManager.INSTANCE.getParentCategory(randomQuestion.getCategory()).getName());
        questionStage.showQuestion(questionGlobalId);
    }

    public void showQuestionOfCategory(String categoryId) {
        if (categoryId != null) {
            gameScreen.enableQuestionStage();
            List<TextABCDQuestion> questions = ResourceManager.INSTANCE.getABCDQuestions();
            // Keeps the order of the full list, so the indices stored in questionsAsked are
            // positions in this filtered list.
            List<TextABCDQuestion> categoryQuestions = new ArrayList<TextABCDQuestion>();

            for (TextABCDQuestion question : questions) {
                if (question.getCategory().equals(categoryId)) {
                    categoryQuestions.add(question);
                }
            }

            TextABCDStandardGameModeData data = (TextABCDStandardGameModeData) gameModeData;

            // Pick a question of the category that was not asked yet
            Random random = new Random();
            int randomQuestion;
            // Redraws until it hits an index not yet asked, so at least one question of the
            // category must remain unasked. For example, with indices 0 and 3 already asked, draws
            // of 0 or 3 are retried.
            do {
                randomQuestion = random.nextInt(categoryQuestions.size());
            } while (data.getQuestionsAsked().contains(randomQuestion));
            data.getQuestionsAsked().add(randomQuestion);
            questionStage.showQuestion(categoryQuestions.get(randomQuestion).getId());
        }
    }

    public void correct(int questionId, int answerIndex) {
        Gdx.app.log("quiz_tag", "Gamemode Manager correct");

        TextABCDQuestion question = ResourceManager.INSTANCE.getQuestion(questionId);

        if (gameMode.equals(GameMode.STANDARD)) {
            TextABCDStandardGameModeData data = (TextABCDStandardGameModeData) gameModeData;
            ((TextABCDQuestionsProgressBar) questionStage.getTopBar()).setCorrect(data.getCurrentQuestion());
            data.incrementCurrentQuestion();
            data.incrementCorrectAnswers();

            // Progress is saved only when this answer completes the level; the answer stage is
            // shown in either case.
            if (data.getCurrentQuestion() >= GameHelper.ABCD_LEVEL_QUESTIONS_COUNT) {
                // Save the number of correct answers for the category
                GameDataManager.INSTANCE.setCategoryProgress(data.getCurrentCategory().getId(), data.getCorrectAnswers());
            }

            gameScreen.showABCDAnswerStage(question, questionId, answerIndex, TextABCDAnswerStage.StageType.STANDARD_CORRECT);
        } else if (gameMode.equals(GameMode.SURVIVAL)) {
            TextABCDSurvivalGameModeData data = (TextABCDSurvivalGameModeData) gameModeData;
            data.incrementCorrectAnswers();
            // Each correct answer is worth 50, minus total elapsed seconds: 7 correct after 40
            // seconds gives 350 - 40 = 310, which makes the following nextQuestion request an ad.
            final int score = (data.getCorrectAnswers() * 50) - data.getElapsedSeconds();

            data.setScore(score);
            SurvivalTopBar survivalTopBar = (SurvivalTopBar) questionStage.getTopBar();
            survivalTopBar.setScore(score);

            // Answering as many questions as the full list holds ends the run as complete, and the
            // score is written as the survival highscore directly.
            if (data.getCorrectAnswers() >= ResourceManager.INSTANCE.getABCDQuestions().size()) {
                GameDataManager.INSTANCE.setSurvivalHighscore(score);
                SurvivalCompleteStage.StageType stageType = SurvivalCompleteStage.StageType.SURVIVAL_COMPLETE;
                gameScreen.showSurvivalCompleteStage(score, stageType);
            } else {
                nextQuestion();
            }
        }
    }

    public void wrong(int questionId, int answerIndex) {
        Gdx.app.log("quiz_tag", "Gamemode Manager wrong");

        if (gameMode.equals(GameMode.STANDARD)) {
            TextABCDStandardGameModeData data = (TextABCDStandardGameModeData) gameModeData;
            TextABCDQuestion question = ResourceManager.INSTANCE.getQuestion(questionId);

            ((TextABCDQuestionsProgressBar) questionStage.getTopBar()).setWrong(data.getCurrentQuestion());
            // The position still advances but correctAnswers does not, so the saved progress
            // counts only right answers.
            data.incrementCurrentQuestion();

            if (data.getCurrentQuestion() >= GameHelper.ABCD_LEVEL_QUESTIONS_COUNT) {
                // Save the number of correct answers for the category
                GameDataManager.INSTANCE.setCategoryProgress(data.getCurrentCategory().getId(), data.getCorrectAnswers());
            }

            gameScreen.showABCDAnswerStage(question, questionId, answerIndex, TextABCDAnswerStage.StageType.STANDARD_WRONG);
        } else if (gameMode.equals(GameMode.SURVIVAL)) {
            TextABCDSurvivalGameModeData data = (TextABCDSurvivalGameModeData) gameModeData;
            SurvivalTopBar survivalTopBar = (SurvivalTopBar) questionStage.getTopBar();
            // The countdown stops because a wrong answer ends the survival run.
            survivalTopBar.pause();

            boolean newHighscore = false;

            // The score compared here is the one set by the last correct answer, with no further
            // time subtracted.
            if (data.getScore() > GameDataManager.INSTANCE.getSurvivalHighscore()) {
                GameDataManager.INSTANCE.setSurvivalHighscore(data.getScore());
                newHighscore = true;
            }

            SurvivalCompleteStage.StageType stageType;
            // Checked in order: new highscore, then a score of 0 or less as failure, below 1000 as
            // normal, otherwise great. For example, 1200 against a stored 1500 gives GREAT_SCORE.
            if (newHighscore) {
                stageType = SurvivalCompleteStage.StageType.SURVIVAL_NEW_HIGHSCORE;
            } else if (data.getScore() <= 0) {
                stageType = SurvivalCompleteStage.StageType.SURVIVAL_FAIL;
            } else if (data.getScore() < 1000) {
                stageType = SurvivalCompleteStage.StageType.SURVIVAL_NORMAL;
            } else {
                stageType = SurvivalCompleteStage.StageType.SURVIVAL_GREAT_SCORE;
            }

            gameScreen.showSurvivalCompleteStage(data.getScore(), stageType);
        }
    }

    public GameMode getGameMode() {
        return gameMode;
    }

    public GameModeData getGameModeData() {
        return gameModeData;
    }
}
