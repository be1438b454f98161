/*
 * Sets spacing per view type for a list served by GifAdapter. Type 0 gets a triple top margin,
 * type 1 gets spacing only when it is wrap_content, type 2 gets split staggered-column margins,
 * and any other type gets full side and bottom margins. Logs a warning with the value when
 * constructed and again for each type 2 item.
 */
package app.sybeza;

import android.graphics.Rect;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import ui.gifs.GifAdapter;

public class GifItemDecoration
		extends
		RecyclerView.ItemDecoration
{
	public int left ;
	public int top ;
	public int right ;
	public int bottom ;

	public GifItemDecoration ( final int v )
	{
		left = v ;
		top = v ;
		right = v ;
		bottom = v ;
		Log.w ( "msg" , "GifItemDecoration" + v ) ;
	}

	@Override
	public void getItemOffsets (
			final Rect outRect ,
			final View view ,
			final RecyclerView parent ,
			final RecyclerView.State state )
	{
		outRect.left = 0 ;
		outRect.top = 0 ;
		outRect.right = 0 ;
		outRect.bottom = 0 ;

		int position = ( ( RecyclerView.LayoutParams ) view.getLayoutParams ( ) ).getViewLayoutPosition ( ) ;
		// The parent's adapter must be a GifAdapter, or this cast throws.
		GifAdapter adapter = (GifAdapter) parent.getAdapter ( ) ;
		switch ( adapter.getItemViewType ( position ) )
		{
			case 0 :
				// Example with v = 8: top 24, bottom 8.
				outRect.top = top * 3 ;
				outRect.bottom = bottom ;
				break ;
			case 1 :

				// only wrap_content items get offsets
				if ( view.getLayoutParams ( ) != null && view.getLayoutParams ( ).height == ( - 2 ) )
				{
					// The sides are already 0 from the reset; a v of 8 gives top 8 and bottom 4.
					outRect.left = outRect.right = 0 ;
					outRect.top = top ;
					outRect.bottom = bottom / 2 ;
				}
				break ;
			case 2 :
				Log.w ( "msg" , "GifAdapter " ) ;
				int column =
						( (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams ( ) ).getSpanIndex ( ) ;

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
					// right - right / 2 rounds up, so with v = 9 the adjacent halves 4 and 5 add
					// up to 9.
					outRect.left = right - ( right / 2 ) ;
				}

				// Only the item at position 0 gets a top offset in this branch.
				if ( position == 0 )
				{
					outRect.top = top ;
				}

				outRect.bottom = bottom / 2 ;
				break ;
			default :
				outRect.left = left ;
				outRect.right = right ;
				outRect.bottom = bottom ;
		}

	}
}
