/*
 * Before each draw, copies r's rotation into the k field of the wrapped d_2 and calls its t() only
 * when the value changed. Returning true lets the draw go ahead.
 */
package app.fab.anim;

import android.view.ViewTreeObserver;

import com.google.android.material.floatingactionbutton.d_2;

public class PreDrawRotationListener
        implements
        ViewTreeObserver.OnPreDrawListener
{
    public final d_2 button ;

    public PreDrawRotationListener ( d_2 impl )
    {
        this.button = impl ;
    }

    @Override
    public boolean onPreDraw ( )
    {
        final float rotation = button.r.getRotation ( ) ;
        if ( button.k != rotation )
        {
            button.k = rotation ;
            button.t ( ) ;
        }
        return true ;
    }
}
