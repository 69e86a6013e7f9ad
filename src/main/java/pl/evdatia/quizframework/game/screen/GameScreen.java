/*
 * Runs one game on a single screen, in standard or survival mode. Both public constructors chain
 * to the private one, which builds the reused question stage and the mode manager, then set up the
 * mode's data and start the first question. The manager and the stages then move the screen
 * between the question stage and freshly made answer and result stages through the show… and
 * enable… methods. exitGame and exitGameIntoSurvival replace this screen with a new main menu set
 * to the right stage.
 */
package pl.evdatia.quizframework.game.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Stage;

import pl.evdatia.quizframework.BaseScreen;
import pl.evdatia.quizframework.QuizGame;
import pl.evdatia.quizframework.domain.TextABCDQuestion;
import pl.evdatia.quizframework.game.data.TextABCDStandardGameModeData;
import pl.evdatia.quizframework.game.data.TextABCDSurvivalGameModeData;
import pl.evdatia.quizframework.game.mode.TextABCDGameModeManager;
import pl.evdatia.quizframework.game.stage.abcd.SurvivalCompleteStage;
import pl.evdatia.quizframework.game.stage.abcd.TextABCDAnswerStage;
import pl.evdatia.quizframework.game.stage.abcd.TextABCDQuestionStage;
import pl.evdatia.quizframework.game.stage.abcd.TextABCDSubCategoryCompleteStage;
import pl.evdatia.quizframework.menu.screen.MainMenuScreen;
import pl.evdatia.quizframework.menu.stage.ABCDLevelChoiceStage;
import pl.evdatia.quizframework.menu.stage.GameModeChoiceStage;
import pl.evdatia.quizframework.utilities.ResourceManager;

/**
 * Screen of one game: the question stage, and between questions the answer and result stages.
 */
public class GameScreen extends BaseScreen {
    /**
     * Built once and kept for the whole screen; setStage and dispose leave it alone until the
     * screen itself is disposed.
     */
    private TextABCDQuestionStage questionStage;
    private TextABCDGameModeManager gameModeManager;
    /**
     * The stage that is drawn and gets input; it stays null until the first question puts a stage
     * here.
     */
    private Stage currentStage;

    /**
     * Starts a standard round of the given leaf category.
     */
    public GameScreen(QuizGame game, String categoryId) {
        this(game, TextABCDGameModeManager.GameMode.STANDARD);
        ((TextABCDStandardGameModeData) gameModeManager.getGameModeData()).setCurrentCategory(ResourceManager.INSTANCE.getCategory(categoryId));
        gameModeManager.showQuestionOfCategory(categoryId);
    }

    /**
     * Starts a survival run of the given difficulty.
     */
    public GameScreen(QuizGame game, TextABCDSurvivalGameModeData.Difficulty difficulty) {
        this(game, TextABCDGameModeManager.GameMode.SURVIVAL);
        ((TextABCDSurvivalGameModeData) gameModeManager.getGameModeData()).setDifficulty(difficulty);
        gameModeManager.nextQuestion();
    }

    private GameScreen(QuizGame game, TextABCDGameModeManager.GameMode gameMode) {
        super(game);
        background = ResourceManager.INSTANCE.getTexture("bg-empty.jpg");
        questionStage = new TextABCDQuestionStage(this, viewport);
        // The question stage must exist before the manager, which receives it.
        gameModeManager = new TextABCDGameModeManager(this, questionStage, gameMode);
    }

    public TextABCDGameModeManager getGameModeManager() {
        return gameModeManager;
    }

    private void setStage(Stage stage) {
        // Answer and result stages are built new each time and are freed when replaced; the
        // question stage is reused, so it is never disposed here.
        if (currentStage != null && currentStage != questionStage) {
            currentStage.dispose();
        }
        currentStage = stage;
        // A screen that is not shown (yet, or any more) leaves the input alone; show() sets it.
        if (game.getScreen() == this) {
            Gdx.input.setInputProcessor(stage);
        }
    }

    @Override
    public Stage getStage() {
        return currentStage;
    }

    /**
     * Shows the question stage again, ready for an answer.
     */
    public void enableQuestionStage() {
        // Input on the question stage is turned back on before the stage is shown, so the next
        // question can be answered.
        questionStage.enableInput();
        setStage(questionStage);
    }

    public void showABCDAnswerStage(TextABCDQuestion question, int questionId, int answerIndex, TextABCDAnswerStage.StageType stageType) {
        setStage(new TextABCDAnswerStage(this, viewport, question, questionId, answerIndex, stageType));
    }

    public void showTextABCDSubCategoryCompleteStage(String categoryId, TextABCDSubCategoryCompleteStage.StageType stageType) {
        setStage(new TextABCDSubCategoryCompleteStage(this, viewport, categoryId, stageType));
    }

    public void showSurvivalCompleteStage(int score, SurvivalCompleteStage.StageType stageType) {
        setStage(new SurvivalCompleteStage(this, viewport, score, stageType));
    }

    /**
     * Back to the list of sub-categories that holds categoryId.
     */
    public void exitGame(String categoryId) {
        MainMenuScreen mainMenuScreen = new MainMenuScreen(game);
        // Switching screens hides this one, and BaseScreen.hide disposes its stages. The level
        // choice is built after the menu becomes current, so the stage it installs gets input.
        game.setScreen(mainMenuScreen);
        ABCDLevelChoiceStage levelChoiceStage = new ABCDLevelChoiceStage(mainMenuScreen, mainMenuScreen.getViewport());
        mainMenuScreen.changeStage(levelChoiceStage);
        // Opens the list at the sub-category that was just played, so the player returns where
        // they were.
        levelChoiceStage.showCategory(categoryId);
    }

    /**
     * Back to the game mode choice.
     */
    public void exitGameIntoSurvival() {
        MainMenuScreen mainMenuScreen = new MainMenuScreen(game);
        game.setScreen(mainMenuScreen);
        mainMenuScreen.changeStage(new GameModeChoiceStage(mainMenuScreen, mainMenuScreen.getViewport()));
    }

    @Override
    public void dispose() {
        // The current stage is disposed on its own only when it is not the question stage; this
        // way neither stage is disposed twice.
        if (currentStage != questionStage) {
            currentStage.dispose();
        }
        questionStage.dispose();
    }
}
