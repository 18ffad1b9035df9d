/*
 * Checks that each of the four bitsliced transforms in ROUNDS rewrites a CipherState in place and
 * keeps the 32 bit positions apart as separate lanes. States are written and read by reflection
 * over the declared fields of CipherState, with read and stateOf sharing the WORDS order. Each
 * Round factory binds a new transform to the state it is given. The test runs a round once on a
 * state of seeded random words, then again on 32 single-bit slices of that state, and compares
 * each slice's result with the full run.
 */
package unnamed;

import org.junit.Test;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Random;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** Each bitsliced round updates the shared state in place, every bit lane on its own. */
public class CipherRoundsTest {
    /**
     * Every declared field is handled as one int word, so getInt and setInt throw if CipherState
     * has a field they cannot treat as int; word i is the same field in read and stateOf because
     * both walk this array.
     */
    private static final Field[] WORDS = CipherState.class.getDeclaredFields();

    /**
     * A factory rather than one shared transform, because every lane check needs a transform bound
     * to its own fresh state.
     */
    private interface Round {
        BlockTransform on(CipherState state);
    }

    private static final Round[] ROUNDS = {
            new Round() {
                public BlockTransform on(CipherState state) {
                    return new BitsliceRound(state);
                }
            },
            new Round() {
                public BlockTransform on(CipherState state) {
                    return new BitsliceRound2(state);
                }
            },
            new Round() {
                public BlockTransform on(CipherState state) {
                    return new BitsliceTransform(state);
                }
            },
            new Round() {
                public BlockTransform on(CipherState state) {
                    return new StateMixer(state);
                }
            }
    };

    private static int[] read(CipherState state) throws IllegalAccessException {
        int[] words = new int[WORDS.length];
        for (int i = 0; i < WORDS.length; i++) {
            words[i] = WORDS[i].getInt(state);
        }
        return words;
    }

    private static CipherState stateOf(int[] words) throws IllegalAccessException {
        CipherState state = new CipherState();
        for (int i = 0; i < WORDS.length; i++) {
            WORDS[i].setInt(state, words[i]);
        }
        return state;
    }

    @Test
    public void eachRoundChangesTheStateInPlaceWithBitLanesApart() throws Exception {
        // A fixed seed makes a failing lane reproduce on every run.
        Random random = new Random(7);
        for (Round round : ROUNDS) {
            int[] filled = new int[WORDS.length];
            for (int i = 0; i < filled.length; i++) {
                filled[i] = random.nextInt();
            }
            CipherState state = stateOf(filled);
            // Both apply arguments are null, so the round's effect can only be seen in the fields
            // of state.
            round.on(state).apply(null, null);
            int[] whole = read(state);
            // A round that left the state untouched would pass every lane check below, since each
            // slice would just keep its own bits.
            assertFalse(Arrays.equals(filled, whole));

            for (int bit = 0; bit < 32; bit++) {
                int[] lane = new int[filled.length];
                for (int i = 0; i < lane.length; i++) {
                    // Only bit `bit` of each word is kept: for bit 3, every lane word is either 0
                    // or 8.
                    lane[i] = filled[i] & (1 << bit);
                }
                CipherState alone = stateOf(lane);
                round.on(alone).apply(null, null);
                int[] result = read(alone);
                for (int i = 0; i < result.length; i++) {
                    // Only bit `bit` of the result is compared, because a run on a slice may set
                    // other bits, as complementing a zero word sets all 32.
                    assertEquals(WORDS[i].getName() + " bit " + bit, whole[i] & (1 << bit), result[i] & (1 << bit));
                }
            }
        }
    }
}
