// Stand-in for AndEngine's Shape (not on Maven Central).
package sprite;

import entity.Entity;

public class Shape extends Entity {

    public Shape(float x, float y) {
        super(x, y);
    }
}
