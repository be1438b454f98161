/*
 * Builds the keyboard's theme home panel. It inflates the layout, wires three buttons to listeners
 * that open the main app, the DIY editor and custom-slot creation, and gives each of three lists a
 * vertical layout. The constructor then starts three AsyncTasks. Each task loads one data set on a
 * background thread into a field of this view, then attaches an adapter on the main thread: system
 * themes go to installedList, advanced DIY themes to extraList and custom slots to slotList. The
 * static current always points at the most recently constructed panel.
 */
package app.theme.picker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.customtheme.CustomThemeManager;
import app.util2.PathConfig;
import com.ixlefen.keyboard.cuteemojikeyboard.R;
import com.ixlefen.keyboard.cuteemojikeyboard.main.EAppTextViewMainTitle;
import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.appthemes.EMyAppInstalledThemeDescription;
import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.appthemes.ThemeManager;
import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.appthemes.appcustom.EMyAppCustomSlot;

import java.util.ArrayList;
import java.util.List;

public class KeyboardHomeView extends RelativeLayout {
	/**
	 * Overwritten by every constructor call, so it refers to the last panel built, not necessarily
	 * the one on screen.
	 */
	public static KeyboardHomeView current = null;
	public InstalledThemeAdapter extraAdapter;
	public Context context;
	public ImageView customButton;
	public List<EMyAppInstalledThemeDescription> bundledThemes = null;
	public List<EMyAppCustomSlot> customSlots = null;
	public CustomSlotAdapter slotAdapter;
	public ImageView diyButton;
	public List<EMyAppInstalledThemeDescription> installedThemes = null;
	public RecyclerView installedList;
	public ImageView mainButton;
	public RecyclerView extraList;
	public RecyclerView slotList;
	public ThemeAdapter themeAdapter;

	public KeyboardHomeView(Context context) {
		super(context);
		current = this;
		this.context = context;
		// Constructed only for its effect with this context; the instance itself is not kept.
		new PathConfig(context);
		LayoutInflater.from(context).inflate(R.layout.a_kb_view, this);
		mainButton = (ImageView) this.findViewById(R.id.mainBtn);
		diyButton = (ImageView) findViewById(R.id.diyBtn);
		customButton = (ImageView) findViewById(R.id.customBtn);
		installedList = (RecyclerView) findViewById(R.id.installedRow);
		extraList = (RecyclerView) findViewById(R.id.extraRow);
		slotList = (RecyclerView) findViewById(R.id.slotRow);

		((EAppTextViewMainTitle) findViewById(R.id.keyboard_themes)).setType(context);
		((EAppTextViewMainTitle) findViewById(R.id.keyboards)).setType(context);
		((EAppTextViewMainTitle) findViewById(R.id.text_customkb)).setType(context);

		// Each list needs its own LayoutManager, because RecyclerView rejects a manager that is
		// already attached to another list.
		LinearLayoutManager manager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
		installedList.setLayoutManager(manager);
		LinearLayoutManager manager1 = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
		extraList.setLayoutManager(manager1);
		LinearLayoutManager manager2 = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
		slotList.setLayoutManager(manager2);
		mainButton.setOnClickListener(new MainButtonListener(this, context));
		diyButton.setOnClickListener(new DiyButtonListener(this, context));
		customButton.setOnClickListener(new CustomButtonListener(this));
		// Called last, so every view field the tasks' onPostExecute methods touch has already been
		// assigned.
		getAllData();
	}

	public void getAllData() {
		// With the default AsyncTask executor these three run one after another in this order.
		// Each list still gets its adapter as soon as its own task finishes.
		new LoadThemesTask().execute();
		new LoadBundledThemesTask().execute();
		new LoadCustomSlotsTask().execute();
	}

	public class LoadBundledThemesTask extends AsyncTask<Void, Void, Void> {
		public LoadBundledThemesTask() {
		}

		@Override
		@SuppressLint("WrongConstant")
		protected void onPostExecute(Void result) {
			// Both branches build the same adapter, so extraList gets an adapter even when the
			// loaded list is empty.
			if (bundledThemes.size() > 0) {
				extraAdapter = new InstalledThemeAdapter(context, bundledThemes);
			} else {
				extraAdapter = new InstalledThemeAdapter(context, bundledThemes);
			}
			extraList.setAdapter(extraAdapter);
			super.onPostExecute(result);
		}

		@Override
		@SuppressLint("WrongConstant")
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {
			// Runs off the main thread; the field it sets is read afterwards in onPostExecute on
			// the main thread.
			bundledThemes = ThemeManager.getInstance().getAdvancedDiyThemes();
			return null;
		}
	}

	public class LoadCustomSlotsTask extends AsyncTask<Void, Void, Void> {
		public LoadCustomSlotsTask() {
		}

		@Override
		@SuppressLint("WrongConstant")
		protected void onPostExecute(Void result) {
			// An adapter is attached only when at least one slot was loaded; with zero slots,
			// slotList keeps whatever adapter it already had.
			if (customSlots.size() > 0) {
				slotAdapter = new CustomSlotAdapter(context, customSlots);
				slotList.setAdapter(slotAdapter);
			}
			super.onPostExecute(result);
		}

		@Override
		@SuppressLint("WrongConstant")
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {
			ThemeManager themeManager = ThemeManager.getInstance();
			// The manager's list is replaced twice; after the next line, ThemeManager and this
			// view hold the same list object returned by loadSlots.
			themeManager.customSlots = new ArrayList<>();
			customSlots = themeManager.customSlots = CustomThemeManager.getInstance().loadSlots();
			return null;
		}
	}

	public class LoadThemesTask extends AsyncTask<Void, Void, Void> {
		public LoadThemesTask() {
		}

		@Override
		@SuppressLint("WrongConstant")
		protected void onPostExecute(Void result) {
			// The null check covers a failed load, because doInBackground swallows the exception
			// and leaves installedThemes unset.
			if (installedThemes != null && installedThemes.size() > 0) {
				themeAdapter = new ThemeAdapter(context, installedThemes);
				installedList.setAdapter(themeAdapter);
			}
			super.onPostExecute(result);
		}

		@Override
		@SuppressLint("WrongConstant")
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				// If this throws, installedThemes keeps its previous value, which is null on the
				// first run, and no adapter is attached.
				installedThemes = ThemeManager.getInstance().getSystemThemes();
			} catch (Exception ignored) {

			}
			return null;
		}
	}
}
