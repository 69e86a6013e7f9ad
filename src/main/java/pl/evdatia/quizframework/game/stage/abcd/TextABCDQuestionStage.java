/*
 * Builds and runs a libGDX stage for one text question with lettered answer buttons, a top bar, a
 * mode-specific widget row and a back button. The constructor lays out the fixed widgets, and then
 * either standardModeWidgetTable or survivalModeWidgetTable must run before showQuestion, because
 * each of them creates the hint button that showQuestion uses. showQuestion loads the question by
 * id and fills and reveals the answer buttons. An answer click goes through isAnswerCorrect to
 * correct or wrong, which lock the table and report to the game mode manager 0.5 s later. The hint
 * path fades out one random wrong answer, and the particle effect is advanced in act and drawn in
 * customDraw.
 */
package pl.evdatia.quizframework.game.stage.abcd;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Timer;
import com.badlogic.gdx.utils.viewport.Viewport;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import pl.evdatia.quizframework.config.QuizConfig;
import pl.evdatia.quizframework.domain.TextABCDQuestion;
import pl.evdatia.quizframework.domain.base.BaseQuestion;
import pl.evdatia.quizframework.game.mode.TextABCDGameModeManager;
import pl.evdatia.quizframework.game.screen.GameScreen;
import pl.evdatia.quizframework.game.stage.base.BaseQuestionStage;
import pl.evdatia.quizframework.game.widget.HintButton;
import pl.evdatia.quizframework.game.widget.TopBar;
import pl.evdatia.quizframework.utilities.GameDataManager;
import pl.evdatia.quizframework.utilities.GameHelper;
import pl.evdatia.quizframework.utilities.ResourceManager;

public class TextABCDQuestionStage extends BaseQuestionStage {

    // UI Widget's
    private Table widgetsTable;

    // Question Context
    private TextButton[] buttons = new TextButton[GameHelper.ABCD_ANSWERS_COUNT];
    private TextButton questionButton;
    private Label categoryLabel;

    // Top bar
    private TopBar topBar;
    /**
     * Kept so setTopBar can swap the actor inside the same cell and resize it.
     */
    private Cell topBarCell;

    // Contexts Buttons
    /*package*/ ImageButton backButton;
    private ImageButton facebookContextButton;
    private HintButton hintContextButton;

    // Current question
    private int currentQuestion;

    // Particle Effect
    private ParticleEffect effect;

    // Timer
    private Timer freezeTimer;

    /**
     * setupLayout runs before the timer and the effect exist, so the layout code must not touch
     * either of them.
     */
    public TextABCDQuestionStage(GameScreen gameScreen, Viewport viewport) {
        super(gameScreen, viewport);
        this.setupLayout();
        this.freezeTimer = new Timer();
        this.effect = new ParticleEffect();
        // The second argument is the directory where the effect's images are looked up.
        this.effect.load(Gdx.files.internal("effects/particle.system"),Gdx.files.internal("effects"));
    }

    public void setupLayout() {
        this.table.setDebug(QuizConfig.DEBUG);
        this.table.top();
        this.topBar = new TopBar();
        this.topBarCell =  this.table.add(this.topBar);
        // The top bar spans two columns because the answer rows below have two cells each.
        this.topBarCell.width(GameHelper.VIEWPORT_WIDTH).height(100).colspan(2);
        this.table.row().padTop(40);
         // Init ContextMenu Table & Buttons
        this.widgetsTable = new Table();
        this.table.add(this.widgetsTable).width(GameHelper.VIEWPORT_WIDTH).colspan(2);

        // Add Question to table
        this.table.row();
        this.questionButton = new TextButton("", (TextButton.TextButtonStyle) ResourceManager.INSTANCE.getButtonStyle("dimmedQuestionStageButtonStyle"));
        this.questionButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                System.out.println("question clicked");
            }
        });
        // The label cell padding keeps wrapped question text away from the button edges, and
        // setWrap makes long text break into lines within the 350-pixel-wide answer cells and the
        // full-width question cell.
        this.questionButton.getLabelCell().padTop(20).padRight(50).padBottom(20).padLeft(50);
        this.questionButton.getLabel().setWrap(true);
        this.table.add(this.questionButton).width(GameHelper.VIEWPORT_WIDTH).padBottom(60).colspan(2);
        this.table.row();

        // Add buttons
        for (int i = 0; i < GameHelper.ABCD_ANSWERS_COUNT; i++) {
            // Copied into a final local so that each listener reports the index of its own button
            // and not the final loop value.
            final int index = i;
            this.buttons[i] = new TextButton("", (TextButton.TextButtonStyle) ResourceManager.INSTANCE.getButtonStyle("dimmedQuestionStageButtonStyle"));
            this.buttons[i].setVisible(false);
            this.buttons[i].getLabelCell().minHeight(120).padTop(20).padRight(20).padBottom(20).padLeft(20);
            this.buttons[i].getLabel().setWrap(true);
            this.buttons[i].addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    // Stage coordinates are passed on so that correct can place the particle
                    // effect where the player touched.
                    if (isAnswerCorrect(index))
                        correct(index, event.getStageX(), event.getStageY());
                    else
                        wrong(index, event.getStageX(), event.getStageY());
                }
            });
            // Indices 1 and 3 take the right cell and then close the row, so buttons 0 and 1 share
            // the first row and buttons 2 and 3 share the second, with 20 pixels between the rows.
            if (i == 1 || i == 3) {
                this.table.add(this.buttons[i]).width(350).right();
                this.table.row().padTop(20);
            }
            else {
                this.table.add(this.buttons[i]).width(350).left();
            }
        }

        this.addActor(this.table);

        // Add BackButton
        this.backButton = new ImageButton((ImageButton.ImageButtonStyle) ResourceManager.INSTANCE.getButtonStyle("backButtonStyle"));
        // The back button is placed in absolute stage coordinates outside the table, and toFront
        // keeps it drawn above the table; survival mode lowers it to y 920.
        this.backButton.setPosition(30, 1050);
        this.backButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                ResourceManager.INSTANCE.playSound("clickSound");
                onClickBackButton();
            }
        });
        this.addActor(this.backButton);
        this.backButton.toFront();
    }

    /**
     * Places the sound, rate, shop and credit buttons inherited from the base stage, then adds
     * this stage's Facebook and hint buttons on a second row.
     */
    public void standardModeWidgetTable() {
        Table basicWidgetTable = new Table();
        basicWidgetTable.right();
        basicWidgetTable.add(this.soundsContextButton);
        basicWidgetTable.add(this.rateContextButton).padLeft(30);
        basicWidgetTable.add(this.shopContextButton).padLeft(30).padRight(60);
        this.widgetsTable.add(basicWidgetTable).right().padBottom(60).colspan(2);
        this.widgetsTable.row().padTop(20);
        Table widgetTable = new Table();
        this.facebookContextButton = new ImageButton((ImageButton.ImageButtonStyle) ResourceManager.INSTANCE.getButtonStyle("facebookContextButtonStyle"));
        this.facebookContextButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                onClickFacebookButton();
            }
        });

        widgetTable.left();
        widgetTable.row();
        widgetTable.add(this.creditButton).left().padLeft(60).expandX();
        widgetTable.add(this.facebookContextButton).right().padRight(30);
        this.hintContextButton = new HintButton(this, (ImageButton.ImageButtonStyle) ResourceManager.INSTANCE.getButtonStyle("hintContextButtonStyle"));
        // The hint button starts fully transparent, with all colour channels and alpha at 0.
        this.hintContextButton.setColor(0, 0, 0, 0);
        widgetTable.add(this.hintContextButton).right().padRight(75);
        this.widgetsTable.add(widgetTable).width(GameHelper.VIEWPORT_WIDTH).padBottom(40).colspan(2);
    }

    /**
     * Survival mode has no context buttons, only the hint button and a category label, so
     * categoryLabel stays null in standard mode.
     */
    public void survivalModeWidgetTable() {
        this.backButton.setPosition(30, 920);
        this.hintContextButton = new HintButton(this, (ImageButton.ImageButtonStyle) ResourceManager.INSTANCE.getButtonStyle("hintContextButtonStyle"));
        this.hintContextButton.setColor(0, 0, 0, 0);
        this.widgetsTable.add(this.hintContextButton).expandX().right().padRight(75).padTop(30);
        this.widgetsTable.row();
        this.categoryLabel = new Label("", ResourceManager.INSTANCE.getLabelStyle("dust38LabelStyle"));
        this.widgetsTable.add(this.categoryLabel).padTop(20).padBottom(20).colspan(2);
    }

    public TopBar getTopBar() {
        return this.topBar;
    }
    public Label getCategoryLabel() {
        return this.categoryLabel;
    }
    /**
     * The cell height is taken from the new bar, so a bar of another height resizes the layout
     * rather than being squeezed into the old 100 pixels.
     */
    public void setTopBar(TopBar topBar) {
        this.topBar = topBar;
        this.topBarCell.setActor(this.topBar);
        this.topBarCell.height(this.topBar.getHeight());
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // The effect is advanced here and drawn in customDraw, so it animates only while the stage
        // acts.
        effect.update(delta);
    }

    @Override
    public void customDraw() {
        effect.draw(this.gameScreen.getGame().batch);
    }

    @Override
    public void showQuestion(int questionId) {
        // The id is stored because isAnswerCorrect, correct, wrong and onClickBackButton all look
        // the question up again by this value.
        this.currentQuestion = questionId;
        TextABCDQuestion question = ResourceManager.INSTANCE.getQuestion(this.currentQuestion);
        this.questionButton.setText(question.getQuestion());
        this.hintContextButton.setQuestionId(this.currentQuestion);
        // The unlock key is "question" followed by the id, so question 7 is checked under
        // "question7".
        final boolean isLevelUnlocked = GameDataManager.INSTANCE.isLevelUnlocked("question".concat(Integer.toString(this.currentQuestion)));

        for (int currentAnswer = 0; currentAnswer < GameHelper.ABCD_ANSWERS_COUNT; currentAnswer++) {
            // Every button is hidden first, so when a question has three answers the fourth button
            // stays hidden and does not keep text from the previous question.
            this.buttons[currentAnswer].setVisible(false);
            if (currentAnswer < question.getAnswers().size()) {
                this.buttons[currentAnswer].setText(GameHelper.ABCD_ANSWERS_LETTERS[currentAnswer] + question.getAnswers().get(currentAnswer));
                // The dimmed style and opaque white colour are restored on every load, which
                // undoes a correct or wrong style and a hint fade to alpha 0 from the previous
                // question.
                this.buttons[currentAnswer].setStyle(ResourceManager.INSTANCE.getButtonStyle("dimmedQuestionStageButtonStyle"));
                this.buttons[currentAnswer].setColor(1,1,1,1);
                this.buttons[currentAnswer].setVisible(true);

                // For an unlocked level the correct answer is shown in the correct style straight
                // away.
                if (isLevelUnlocked && currentAnswer == question.getCorrectAnswer()) {
                    this.buttons[currentAnswer].setStyle(ResourceManager.INSTANCE.getButtonStyle("dimmedCorrectQuestionStageButtonStyle"));
                }
            }
        }

        if (isLevelUnlocked)
            this.hintContextButton.setColor(0, 0, 0, 0);
    }

    public boolean isAnswerCorrect(int index) {
        return index == ResourceManager.INSTANCE.getQuestion(this.currentQuestion).getCorrectAnswer();
    }

    /**
     * The touched button turns to the correct style and the table is made untouchable, so no
     * second answer can be clicked during the 0.5 s delay before the manager is told the question
     * id and the chosen index.
     */
    public void correct(final int index, float x, float y) {
        this.buttons[index].setStyle(ResourceManager.INSTANCE.getButtonStyle("dimmedCorrectQuestionStageButtonStyle"));
        ResourceManager.INSTANCE.playSound("answerCorrectSound");
        this.effect.setPosition(x, y);
        this.effect.start();
        this.table.setTouchable(Touchable.disabled);
        this.freezeTimer.scheduleTask(new Timer.Task() {
            @Override
            public void run() {
                gameScreen.getGameModeManager().correct(currentQuestion, index);
            }
        }, 0.5f);
    }

    /**
     * Same flow as correct, but with the wrong style and sound and no particle effect.
     */
    public void wrong(final int index, float x, float y) {
        ResourceManager.INSTANCE.playSound("answerWrongSound");
        this.buttons[index].setStyle(ResourceManager.INSTANCE.getButtonStyle("dimmedWrongQuestionStageButtonStyle"));
        this.table.setTouchable(Touchable.disabled);
        this.freezeTimer.scheduleTask(new Timer.Task() {
            @Override
            public void run() {
                gameScreen.getGameModeManager().wrong(currentQuestion, index);
            }
        }, 0.5f);
    }

    /**
     * Gathers the wrong answers that are still removable and fades out one at random, and the
     * status tells the caller how many would remain. With three removable answers the status is
     * USED and two remain. With two it is USED_LAST and one remains. With one or none nothing is
     * faded and the status is UNAVAILABLE, so the last wrong answer is never removed.
     */
    private HintButton.STATUS removeIncorrectAnswer(TextABCDQuestion question) {
        List<Integer> removableAnswersIndexes = new ArrayList<Integer>();
        HintButton.STATUS status;

        for (int currentAnswer = 0; currentAnswer < GameHelper.ABCD_ANSWERS_COUNT; currentAnswer++) {
            // Only shown buttons still opaque and not already fading count as removable, so a
            // spare button of a shorter question or a button mid-fade from an earlier hint is
            // never picked.
            if (this.buttons[currentAnswer].isVisible() && this.buttons[currentAnswer].getColor().a > 0 && this.buttons[currentAnswer].getActions().size == 0) {
                if (currentAnswer != question.getCorrectAnswer()) {
                    removableAnswersIndexes.add(currentAnswer);
                }
            }
        }

        if (removableAnswersIndexes.size() > 1) {
            Random random = new Random();
            int randomIndex = random.nextInt(removableAnswersIndexes.size());
            this.hideAnswerButton(this.buttons[removableAnswersIndexes.get(randomIndex)]);

            if (removableAnswersIndexes.size() > 2) {
                status = HintButton.STATUS.USED;
            }

            else {
                status = HintButton.STATUS.USED_LAST;
            }

        }

        else {
            status = HintButton.STATUS.UNAVAILABLE;
        }

        return status;
    }

    public void hideAnswerButton(TextButton button) {
        // Only alpha is animated over 0.3 s and visibility stays true, which is why the removable
        // check tests alpha and running actions rather than isVisible alone.
        button.addAction(Actions.sequence(Actions.alpha(0, 0.3f)));
    }

    private void onClickFacebookButton() {
        ResourceManager.INSTANCE.playSound("clickSound");

        // Sharing starts 0.5 s after the click sound, on the shared default timer.
        Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                gameScreen.getGame().playServices.shareOnFacebook();
            }
        }, 0.5f);
    }

    @Override
    public void dispose() {
        // The base stage is disposed first, then the particle effect, which this stage loaded
        // itself.
        super.dispose();
        this.effect.dispose();
    }

    @Override
    public HintButton.STATUS useHint(BaseQuestion question, int hintsUsed) {
        // Other question types cannot be handled by this stage, so they get UNAVAILABLE and no
        // button changes.
        if (question instanceof TextABCDQuestion) {
            return this.removeIncorrectAnswer((TextABCDQuestion) question);
        } else {
            return HintButton.STATUS.UNAVAILABLE;
        }
    }

    @Override
    public void onClickBackButton() {

        // Standard mode exits to the current question's category, survival mode exits into
        // survival, and any other mode leaves the click with no effect.
        if (this.gameScreen.getGameModeManager().getGameMode().equals(TextABCDGameModeManager.GameMode.STANDARD)) {
            TextABCDQuestion question = ResourceManager.INSTANCE.getQuestion(this.currentQuestion);
            this.gameScreen.exitGame(question.getCategory());
        }

        else if (this.gameScreen.getGameModeManager().getGameMode().equals(TextABCDGameModeManager.GameMode.SURVIVAL)) {
            this.gameScreen.exitGameIntoSurvival();
        }

    }
}
