/*
 * Spacing decoration for a staggered RecyclerView grid, with all four margins set from the single
 * value v.
 */
package app.sybeza;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class GifGridDecoration
		extends
		RecyclerView.ItemDecoration
{

	public int left ;
	public int top ;
	public int right ;
	public int bottom ;

	public GifGridDecoration ( final Context context , final int v )
	{
		left = v ;
		top = v ;
		right = v ;
		bottom = v ;
	}

	@Override
	public void getItemOffsets (
			final Rect outRect ,
			final View view ,
			final RecyclerView parent ,
			final RecyclerView.State state )
	{

		// Every side is reset first so a reused Rect carries no old values, and negative positions
		// keep zero offsets.
		outRect.left = 0 ;
		outRect.top = 0 ;
		outRect.right = 0 ;
		outRect.bottom = 0 ;

		int position = ( ( RecyclerView.LayoutParams ) view.getLayoutParams ( ) ).getViewLayoutPosition ( ) ;
		if ( position < 0 ) return ;
		// Non-zero view types get full side margins. Type 0 items need StaggeredGridLayoutManager
		// layout params, or the cast below throws.
		if ( parent.getAdapter ( ).getItemViewType ( position ) != 0 )
		{
			outRect.left = left ;
			outRect.top = top / 2 ;
			outRect.right = right ;
		}
		else
		{
			if ( ( ( StaggeredGridLayoutManager.LayoutParams ) view.getLayoutParams ( ) ).getSpanIndex ( ) == 0 )
			{
				// first span
				outRect.left = left ;
				outRect.right = right / 2 ;
			}
			else
			{
				// other spans
				outRect.right = right ;
				// With v = 9 the first span gets right 4 and the others get left 5, so adjacent
				// columns are 9 apart even when v is odd.
				outRect.left = right - ( right / 2 ) ;
			}

			outRect.top = top / 2 ;
		}
		outRect.bottom = bottom / 2 ;

	}
}
