/*
 * Tests GameDataManager against a newly reset state in two ways: what survives being loaded again,
 * and how category progress pays credits and unlocks the next level. The expected totals count 5
 * credits per point of progress.
 */
package pl.evdatia.quizframework;

import static org.junit.jupiter.api.Assertions.*;
import static pl.evdatia.quizframework.H.*;

import org.junit.jupiter.api.Test;
import pl.evdatia.quizframework.utilities.*;

class DataTest {
    @Test
    void firstRunCreditsAndProgressPersist() throws Throwable {
        onLoop(() -> {
            GameDataManager d = fresh();
            // A first run starts with 40 credits.
            assertEquals(40, d.getCreditsLeft());
            d.addCredits(7);
            d.unlockLevel("question3");
            d.useHint("question3");
            d.setSurvivalHighscore(99);
            d.setCategoryProgress("category.ps.l1", 4);
            GameDataManager e = load();
            // 40 start + 7 added + 5 more from the unlock and hint steps + 20 for progress 4 at 5
            // credits each = 72, read back from the reloaded data.
            assertEquals(40 + 7 + 5 + 20, e.getCreditsLeft());
            assertTrue(e.isLevelUnlocked("question3"));
            assertEquals(99, e.getSurvivalHighscore());
            assertEquals(1, e.getHintsUsed("question3"));
            assertEquals(4, e.getCategoryProgress("category.ps.l1"));
        });
    }

    @Test
    void progressOnlyGrowsPaysAndUnlocksSiblings() throws Throwable {
        onLoop(() -> {
            GameDataManager d = fresh();
            d.setCategoryProgress("category.fb.l1", 5);
            assertFalse(d.isCategoryUnlocked("category.fb.l2"));
            assertFalse(GameHelper.isNextCategoryUnlocked("category.fb.l1"));
            // Progress 5 of level 1 does not unlock level 2, while 6 does; the threshold lies
            // between them.
            d.setCategoryProgress("category.fb.l1", 6);
            assertTrue(GameHelper.isNextCategoryUnlocked("category.fb.l1"));
            assertFalse(d.isCategoryUnlocked("category.fb.l3"));
            // Lowering progress is ignored: the stored value stays 6 and no credits are taken
            // back.
            d.setCategoryProgress("category.fb.l1", 3);
            assertEquals(6, d.getCategoryProgress("category.fb.l1"));
            // 40 + 6 points × 5 = 70; the lower value of 3 paid nothing.
            assertEquals(40 + 6 * 5, d.getCreditsLeft());
            d.setCategoryProgress("category.fb.l2", 7);
            assertFalse(d.isCategoryUnlocked("category.fb.l3"));
            d.setCategoryProgress("category.fb.l2", 8);
            // Level 2 needs 8 to unlock level 3, where level 1 needed 6.
            assertTrue(d.isCategoryUnlocked("category.fb.l3"));
            // isNextCategoryUnlocked is false for level 3, because nothing was recorded for it.
            assertFalse(GameHelper.isNextCategoryUnlocked("category.fb.l3"));
            // 40 + (6 + 8) × 5 = 110, as the 7 recorded for level 2 was paid and then topped up by
            // the move to 8.
            assertEquals(40 + 14 * 5, d.getCreditsLeft());
        });
    }
}
