/*
 * Spacing decoration for a list served by SimpleGifAdapter, choosing offsets by view type from one
 * size v. Type 0 items get three times v above and v below, and wrap_content type 1 items get v
 * above and half below. Type 2 items get staggered-column halves, and other types get full side
 * and bottom margins.
 */
package app.sybeza;

import android.graphics.Rect;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import ui.gifs.SimpleGifAdapter;

public class GifItemSpacing
		extends
		RecyclerView.ItemDecoration
{
	public int left ;
	public int top ;
	public int right ;
	public int bottom ;

	public GifItemSpacing ( int v )
	{
		left = v ;
		top = v ;
		right = v ;
		bottom = v ;
	}

	@Override
	public void getItemOffsets (
			Rect outRect ,
			View view ,
			RecyclerView parent ,
			RecyclerView.State state )
	{
		outRect.left = 0 ;
		outRect.top = 0 ;
		outRect.right = 0 ;
		outRect.bottom = 0 ;

		final int position = ( ( RecyclerView.LayoutParams )view.getLayoutParams ( ) ).getViewLayoutPosition ( ) ;
		// The parent's adapter must be a SimpleGifAdapter, or this cast throws.
		final SimpleGifAdapter adapter = ( SimpleGifAdapter )parent.getAdapter ( ) ;
		switch ( adapter.getItemViewType ( position ) )
		{
			case 0 :
				outRect.top = top * 3 ;
				outRect.bottom = bottom ;
				break ;
			case 1 :
				// only wrap_content items get offsets
				if ( view.getLayoutParams ( ) != null
						&& view.getLayoutParams ( ).height == -2 )
				{
					outRect.left = outRect.right = 0 ;
					outRect.top = top ;
					outRect.bottom = bottom / 2 ;
				}
				break ;
			case 2 :
				Log.w ( "msg" , "GifAdapter " ) ;

				int column = ( ( StaggeredGridLayoutManager.LayoutParams ) view.getLayoutParams ( ) ).getSpanIndex ( ) ;
				if ( column == 0 )
				{
					// first span
					outRect.left = left ;
					outRect.right = right / 2 ;
				}
				else
				{
					// other spans
					outRect.right = right ;
					// The second half rounds up: v = 7 gives the first span right 3 and the others
					// left 4, a gap of 7 between columns.
					outRect.left = right - right / 2 ;
				}

				// The top offset goes only to the type 2 item at position 0.
				if ( position == 0 ) outRect.top = top ;

				outRect.bottom = bottom / 2 ;
				break ;
			default :
				outRect.left = left ;
				outRect.right = right ;
				// No top offset is set in the default branch.
				outRect.bottom = bottom ;
		}
	}
}
