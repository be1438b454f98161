/*
 * Once its view exists, finds the first view in the tree that accepts offsets and forwards
 * setOffset calls to it. Calls are dropped when none was found.
 */
package app.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import java.util.LinkedList;
import java.util.Queue;

public class OffsetFragment
        extends
        Fragment
        implements
        OffsetListener
{
    public OffsetListener offsetTarget ;

    @Override
    public void onViewCreated ( View view, Bundle savedInstanceState )
    {
        // breadth-first search for the first view that accepts offsets
        Queue < View > viewQueue = new LinkedList < > ( ) ;
        viewQueue.add ( view ) ;

        // The root view is checked first, and a matching ViewGroup is taken without searching
        // inside it.
        OffsetListener offsetTarget = null ;
        while ( ! viewQueue.isEmpty ( ) )
        {
            View v = viewQueue.remove ( ) ;
            if ( v instanceof OffsetListener )
            {
                offsetTarget = ( OffsetListener ) v ;
                break ;
            }
            else if ( v instanceof ViewGroup )
            {
                ViewGroup group = ( ViewGroup ) v ;
                // Children are queued from the last index to the first, so among siblings at the
                // same depth the higher index is found first.
                for ( int i = group.getChildCount ( ); --i >= 0 ; )
                {
                    viewQueue.add ( group.getChildAt ( i ) ) ;
                }
            }
        }

        // Stays null when no view in the tree implements OffsetListener.
        this.offsetTarget = offsetTarget ;
    }

    @Override
    public void setOffset ( float offset )
    {
        if ( offsetTarget != null ) offsetTarget.setOffset ( offset ) ;
    }
}
