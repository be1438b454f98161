package app.list.diff;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import androidx.recyclerview.widget.AdapterListUpdateCallback;
import androidx.recyclerview.widget.BatchingListUpdateCallback;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.appthemes.EMyAppInstalledThemeDescription;

import app.base.SetupGuardActivity;
import app.theme.ThemeDiffCallback;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Adapter that keeps its own copy of the items and turns list replacements into item-level
 * notifications.
 */
public abstract class DiffListAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public SetupGuardActivity context;
    public List<T> items;

    /**
     * Returning null makes setItems fall back to a full reset with notifyDataSetChanged().
     */
    public abstract DiffUtil.Callback computeDiff(List<T> oldItems, List<T> newItems);

    public DiffListAdapter(SetupGuardActivity activity, List<T> list) {
        this.context = activity;
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            wm.getDefaultDisplay().getMetrics(metrics);
        }
        // The caller's list is copied, so later edits to it do not change what the adapter shows.
        this.items = new ArrayList();
        if (list != null) {
            this.items.addAll(list);
        }
    }

    @Override
    public int getItemCount() {
        List<T> list = this.items;
        return list == null ? 0 : list.size();
    }

    public void setItems(List<T> newItems) {
        DiffUtil.Callback callback = computeDiff(this.items, newItems);
        // Without a diff callback, the contents are replaced wholesale and every row rebinds.
        if (callback == null) {
            List<T> list = this.items;
            if (list != null) {
                list.clear();
            } else {
                this.items = new ArrayList();
            }
            if (newItems != null) {
                this.items.addAll(newItems);
            }
            notifyDataSetChanged();
            return;
        }
        if (this.items == null) {
            this.items = new ArrayList();
        }
        if (newItems != null) {
            // The list sizes are taken from the theme callback
            ThemeDiffCallback themeCallback = (ThemeDiffCallback) callback;
            List<EMyAppInstalledThemeDescription> oldThemes = themeCallback.oldList;
            int oldSize = oldThemes != null ? oldThemes.size() : 0;
            List<EMyAppInstalledThemeDescription> newThemes = themeCallback.newList;
            int newSize = newThemes != null ? newThemes.size() : 0;

            // Myers diff: split the lists into ranges and collect the matching diagonals
            ArrayList<DiffUtil.Diagonal> diagonals = new ArrayList<>();
            ArrayList<DiffUtil.Range> pending = new ArrayList<>();
            // Unresolved ranges form a stack, starting with the whole of both lists.
            pending.add(new DiffUtil.Range(0, oldSize, 0, newSize));
            // The array is sized so every diagonal k from -mid to mid fits at index k + mid. With
            // sizes 3 and 4: (8 / 2) * 2 + 1 = 9, so mid = 4.
            int max = (oldSize + newSize + 1) / 2 * 2 + 1;
            int[] forward = new int[max];
            int mid = max / 2;
            int[] backward = new int[max];
            // Ranges that produced no snake are kept here and reused for later splits instead of
            // being allocated anew.
            ArrayList<DiffUtil.Range> rangePool = new ArrayList<>();
            while (!pending.isEmpty()) {
                DiffUtil.Range range = pending.remove(pending.size() - 1);
                DiffUtil.Snake snake;
                search:
                {
                    // A range that is empty on either side has no snake. It drops to the null
                    // assignment below and is recycled.
                    if (range.b() >= 1 && range.a() >= 1) {
                        int maxD = (range.a() + range.b() + 1) / 2;
                        forward[1 + mid] = range.a;
                        backward[1 + mid] = range.b;
                        for (int d = 0; d < maxD; d++) {
                            // With an odd delta, paths can only meet during the forward pass. With
                            // an even delta, they can only meet during the backward pass.
                            boolean oddDelta = Math.abs(range.b() - range.a()) % 2 == 1;
                            int delta = range.b() - range.a();
                            snake = null;
                            for (int k = -d; k <= d; k += 2) {
                                int startX;
                                int x;
                                // Take the neighbouring diagonal that has reached further,
                                // stepping right from k-1 or down from k+1.
                                if (k != -d && (k == d || forward[k + 1 + mid] <= forward[k - 1 + mid])) {
                                    startX = forward[k - 1 + mid];
                                    x = startX + 1;
                                } else {
                                    startX = forward[k + 1 + mid];
                                    x = startX;
                                }
                                int y = x - range.a + range.c - k;
                                // Where the step came from k-1, startY is one less than y, so the
                                // snake starts before that single move.
                                int startY = d != 0 && x == startX ? y - 1 : y;
                                // Slide along the diagonal while callback.b holds, staying inside
                                // the range.
                                while (x < range.b && y < range.d && callback.b(x, y)) {
                                    x++;
                                    y++;
                                }
                                forward[k + mid] = x;
                                if (oddDelta) {
                                    int backwardK = delta - k;
                                    // The forward path has overtaken the backward path on the
                                    // matching diagonal, so this is the middle snake.
                                    if (backwardK >= -d + 1 && backwardK <= d - 1 && backward[backwardK + mid] <= x) {
                                        snake = new DiffUtil.Snake();
                                        snake.a = startX;
                                        snake.b = startY;
                                        snake.c = x;
                                        snake.d = y;
                                        snake.e = false;
                                        break;
                                    }
                                }
                            }
                            if (snake != null) {
                                break search;
                            }
                            boolean evenDelta = (range.b() - range.a()) % 2 == 0;
                            for (int k = -d; k <= d; k += 2) {
                                int startX;
                                int x;
                                if (k != -d && (k == d || backward[k + 1 + mid] >= backward[k - 1 + mid])) {
                                    startX = backward[k - 1 + mid];
                                    x = startX - 1;
                                } else {
                                    startX = backward[k + 1 + mid];
                                    x = startX;
                                }
                                int y = range.d - (range.b - x - k);
                                int startY = d != 0 && x == startX ? y + 1 : y;
                                // The same slide runs backwards, comparing the pair just before
                                // (x, y).
                                while (x > range.a && y > range.c && callback.b(x - 1, y - 1)) {
                                    x--;
                                    y--;
                                }
                                backward[k + mid] = x;
                                int forwardK = delta - k;
                                if (evenDelta && forwardK >= -d && forwardK <= d && forward[forwardK + mid] >= x) {
                                    snake = new DiffUtil.Snake();
                                    snake.a = x;
                                    snake.b = y;
                                    snake.c = startX;
                                    snake.d = startY;
                                    snake.e = true;
                                    break;
                                }
                            }
                            if (snake != null) {
                                break search;
                            }
                        }
                    }
                    // Reached only when no d produced a meeting point. The range then yields no
                    // diagonal.
                    snake = null;
                }
                if (snake != null) {
                    if (snake.a() > 0) {
                        int startY = snake.b;
                        int yDiff = snake.d - startY;
                        int startX = snake.a;
                        int xDiff = snake.c - startX;
                        DiffUtil.Diagonal diagonal;
                        // When the snake's x and y spans differ, it includes one insertion or
                        // deletion step. The diagonal then starts after that step.
                        if (yDiff != xDiff) {
                            if (snake.e) {
                                diagonal = new DiffUtil.Diagonal(startX, startY, snake.a());
                            } else {
                                if (yDiff > xDiff) {
                                    startY++;
                                } else {
                                    startX++;
                                }
                                diagonal = new DiffUtil.Diagonal(startX, startY, snake.a());
                            }
                        } else {
                            diagonal = new DiffUtil.Diagonal(startX, startY, xDiff);
                        }
                        diagonals.add(diagonal);
                    }
                    // The snake splits the range into the part before and the part after it. Both
                    // parts are pushed for further search.
                    DiffUtil.Range left;
                    if (rangePool.isEmpty()) {
                        left = new DiffUtil.Range();
                    } else {
                        left = rangePool.remove(rangePool.size() - 1);
                    }
                    left.a = range.a;
                    left.c = range.c;
                    left.b = snake.a;
                    left.d = snake.b;
                    pending.add(left);
                    range.b = range.b;
                    range.d = range.d;
                    range.a = snake.c;
                    range.c = snake.d;
                    pending.add(range);
                } else {
                    rangePool.add(range);
                }
            }
            // Diagonals arrive in stack order, so they are sorted before the result is built.
            Collections.sort(diagonals, DiffUtil.a);
            DiffUtil.DiffResult diffResult = new DiffUtil.DiffResult(callback, diagonals, forward, backward, true);
            // The adapter holds the new contents before any notification goes out, so bind calls
            // triggered by it read the new items.
            this.items.clear();
            this.items.addAll(newItems);

            // Replay the changes on the adapter, walking the diagonals from the end of the lists
            AdapterListUpdateCallback adapterCallback = new AdapterListUpdateCallback(this);
            BatchingListUpdateCallback batching;
            if ((Object) adapterCallback instanceof BatchingListUpdateCallback) {
                batching = (BatchingListUpdateCallback) (Object) adapterCallback;
            } else {
                batching = new BatchingListUpdateCallback(adapterCallback);
            }
            int currentSize = diffResult.e;
            ArrayDeque<DiffUtil.PostponedUpdate> postponedUpdates = new ArrayDeque<>();
            int posOld = diffResult.e;
            int posNew = diffResult.f;
            // Changes are replayed from the end of the lists backwards, so positions before the
            // current one stay valid as removals and inserts are applied.
            for (int snakeIndex = diagonals.size() - 1; snakeIndex >= 0; snakeIndex--) {
                DiffUtil.Diagonal diagonal = diffResult.a.get(snakeIndex);
                int endOld = diagonal.a + diagonal.c;
                int endNew = diagonal.b + diagonal.c;
                while (posOld > endOld) {
                    posOld--;
                    int status = diffResult.b[posOld];
                    // Entries with either bit of 12 set are paired through postponedUpdates
                    // instead of being reported as plain removals.
                    if ((status & 12) != 0) {
                        DiffUtil.PostponedUpdate update = DiffUtil.DiffResult.a(postponedUpdates, status >> 4, false);
                        if (update != null) {
                            int movedTo = currentSize - update.b - 1;
                            batching.a(posOld, movedTo);
                            if ((status & 4) != 0) {
                                batching.d(movedTo, 1, null);
                            }
                            continue;
                        }
                        postponedUpdates.add(new DiffUtil.PostponedUpdate(posOld, currentSize - posOld - 1, true));
                        continue;
                    }
                    batching.c(posOld, 1);
                    // currentSize tracks the list length as the adapter sees it while
                    // notifications are replayed.
                    currentSize--;
                }
                while (posNew > endNew) {
                    posNew--;
                    int status = diffResult.c[posNew];
                    if ((status & 12) != 0) {
                        DiffUtil.PostponedUpdate update = DiffUtil.DiffResult.a(postponedUpdates, status >> 4, true);
                        if (update == null) {
                            postponedUpdates.add(new DiffUtil.PostponedUpdate(posNew, currentSize - posOld, false));
                            continue;
                        }
                        batching.a(currentSize - update.b - 1, posOld);
                        if ((status & 4) != 0) {
                            batching.d(posOld, 1, null);
                        }
                        continue;
                    }
                    batching.b(posOld, 1);
                    currentSize++;
                }
                int position = diagonal.a;
                for (int i = 0; i < diagonal.c; i++) {
                    // Inside a matched diagonal, only entries whose low four bits equal 2 get a
                    // change notification.
                    if ((diffResult.b[position] & 15) == 2) {
                        batching.d(position, 1, null);
                    }
                    position++;
                }
                posOld = diagonal.a;
                posNew = diagonal.b;
            }
            // Called once, after the whole walk.
            batching.e();
        }
    }
}
