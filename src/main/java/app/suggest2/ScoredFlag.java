/*
 * Mutable holder for a score and a flag; the no-argument constructor starts at score 5 with the
 * flag false.
 */
package app.suggest2;

public class ScoredFlag {
    public int score;
    public boolean flag;
    public ScoredFlag() {
        score = 5;
    }
    public ScoredFlag(int score, boolean flag) {
        this.score = score;
        this.flag = flag;
    }
}
