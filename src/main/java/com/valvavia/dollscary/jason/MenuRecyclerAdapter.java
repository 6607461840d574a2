/*
 * Binds DataModel tiles into grid cells half the screen wide minus 30 px and a fifth of the screen
 * tall, overlaying a countdown lock until the tile's unlock day and a download icon or progress
 * bar for items that need a module install. Taps are passed to a single OnItemClick registered
 * through addOnItemClickListener, behind a one-second debounce shared by all tiles through the
 * clickable flag. Download and install state lives in adapter fields, and setDownloading,
 * updateProgress and setModuleInstalled each store a value and then rebind every item. The stored
 * language code selects localized day badges, falling back to "en".
 */
package com.valvavia.dollscary.jason;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.valvavia.dollscary.R;
import com.valvavia.dollscary.tool.DisplayManager;

import java.util.ArrayList;
import java.util.List;

public class MenuRecyclerAdapter extends RecyclerView.Adapter<MenuRecyclerAdapter.ViewHolder> {

    public Context context;
    int width;
    int height;
    int dayDrawable;
    private List<DataModel> listItems;
    boolean isDownloading;
    int max, progress;
    boolean clickable = true;
    MyMediaPlayer mediaPlayer;
    SharedPreference sharedPreference, sharedPreference_never;
    String language;
    boolean moduleInstalled = false;

    /**
     * The context is cast to Activity in calculateSize, which a FragmentActivity satisfies.
     */
    public MenuRecyclerAdapter(FragmentActivity context, ArrayList<DataModel> arrayList) {
        this.context = context;
        this.listItems = arrayList;
        calculateSize();
        mediaPlayer = new MyMediaPlayer(this.context);
        sharedPreference = new SharedPreference("pref_name", "pref_key");
        sharedPreference_never = new SharedPreference("pref_name_nevershow", "pref_key_nevershow");
        SharedPreferences prefs = this.context.getSharedPreferences("CommonPrefs", Context.MODE_PRIVATE);
        // When no "Language" entry is stored the default is replaced with "en", so badge names
        // below become en_day1, en_day2 or en_day3.
        language = prefs.getString("Language", "");
        if (language.equals(""))
            language = "en";
    }

    private void calculateSize() {

        int screenHeight = DisplayManager.getScreenHeight((Activity) (context));
        int halfScreenWidth = DisplayManager.getScreenWidth(((Activity) context)) / 2;
        width = halfScreenWidth - 30;
        // For a 1080x1920 screen each cell is 540 - 30 = 510 px wide and 1920 / 5 = 384 px tall.
        height = screenHeight / 5;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.recycler_view_item, viewGroup, false);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT);
        params.height = height;
        params.width = width;
        params.setMargins(0,15,0,10);
        view.setLayoutParams(params);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        final DataModel dataModel = listItems.get(position);
        viewHolder.imageView.setImageResource(dataModel.getImg());

        // The lock overlay stays only when all three hold: the unlock day is later than the stored
        // day count, getBuyChoice is at most 0, and the never-show value is 0. Otherwise the lock
        // is hidden with GONE.
        if(dataModel.getUnlock_day()>sharedPreference.getDayCount(context)
            && SharedPreference.getBuyChoice(context)<=0
                &&sharedPreference_never.getValue(context)==0) {
            // Days left until unlock, at least 1 in this branch; for example unlock day 5 with day
            // count 3 gives 2 and the badge language + "_day2".
            int day = dataModel.getUnlock_day() -  sharedPreference.getDayCount(context) ;
            if (day == 1) {
                Resources res = context.getResources(); /// get your resource
                // getPackageName names this app on every API level.
                dayDrawable = res.getIdentifier(language + "_day1", "drawable", context.getPackageName());
            } else if (day == 2)                 {
                Resources res = context.getResources(); /// get your resource
                dayDrawable = res.getIdentifier(language + "_day2", "drawable", context.getPackageName());
            } else if (day == 3)                {
                Resources res = context.getResources(); /// get your resource
                dayDrawable = res.getIdentifier(language + "_day3", "drawable", context.getPackageName());
            }else {
                viewHolder.message.setVisibility(View.INVISIBLE);
                dayDrawable=0;
            }
            viewHolder.dayCount.setBackgroundResource(dayDrawable);
        }else {
              viewHolder.lock.setVisibility(View.GONE);
        }
        // Only install-check tiles can show the download icon or progress bar; the moduleInstalled
        // test runs last, so it decides ivDownload's final visibility whatever the downloading
        // branch set.
        if (dataModel.isCheckInstall()) {
            if (isDownloading) {
                viewHolder.ivDownload.setVisibility(View.INVISIBLE);
                viewHolder.progressBar.setVisibility(View.VISIBLE);
                viewHolder.progressBar.setMax(max);
                viewHolder.progressBar.setProgress(progress);
            } else {
                viewHolder.ivDownload.setVisibility(View.INVISIBLE);
                viewHolder.progressBar.setVisibility(View.INVISIBLE);
            }
            if (moduleInstalled)
                viewHolder.ivDownload.setVisibility(View.INVISIBLE);
            else
                viewHolder.ivDownload.setVisibility(View.VISIBLE);
        } else {
            viewHolder.ivDownload.setVisibility(View.INVISIBLE);
        }



        // Lock taps pass straight through the debounce with no animation or sound.
        viewHolder.lock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickable) {
                    disableClick();
                    onLockClick(dataModel);
                }
            }
        });
        viewHolder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The pop and click sound happen on every tap; only forwarding to the listener is
                // held back by the debounce.
                animateClicked(view);
                mediaPlayer.playSound(R.raw.click);
                if (clickable) {
                    disableClick();
                    onImgClick(dataModel);
                }
            }
        });

        viewHolder.imageView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                dataModel.isAd();

                return true;
            }
        });


    }

    public void animateClicked(View v) {
        v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.pop_in_low));
    }


    @Override
    public int getItemCount() {
        return listItems.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        ProgressBar progressBar;
        ConstraintLayout lock;
        ImageView dayCount, ivDownload;
        ConstraintLayout message;

        public ViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.imageView);
            progressBar = view.findViewById(R.id.progress);
            lock = view.findViewById(R.id.lock);
            dayCount = view.findViewById(R.id.day_count);
            message=view.findViewById(R.id.message);
            ivDownload = view.findViewById(R.id.download);
        }


    }


    /**
     * One shared flag: a tap on any tile blocks taps on every tile until a fresh main-looper
     * handler resets it 1000 ms later.
     */
    public void disableClick() {
        clickable = false;
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                clickable = true;
            }
        }, 1000);
    }

    /**
     * notifyDataSetChanged rebinds every visible item so the progress bar and download icon pick
     * up the new state.
     */
    public void setDownloading(boolean isDownloading) {
        this.isDownloading = isDownloading;
        notifyDataSetChanged();
    }

    public void updateProgress(int max, int progress) {
        this.max = max;
        this.progress = progress;
        notifyDataSetChanged();
    }

    public void setModuleInstalled(boolean moduleInstalled) {
        this.moduleInstalled = moduleInstalled;
        notifyDataSetChanged();
    }

    /**
     * Callback for tile taps; the adapter holds at most one, and each addOnItemClickListener call
     * replaces the previous one.
     */
    interface OnItemClick {
        void onImgClick(DataModel model);

        void onLockClick(DataModel model);
    }

    OnItemClick onItemClick;
    private int imgTag;

    public void addOnItemClickListener(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    /**
     * With no listener registered the tap is dropped, though disableClick has already started the
     * one-second block.
     */
    public void onImgClick(DataModel model) {
        if (onItemClick != null) {
            onItemClick.onImgClick(model);
        }
    }

    public void onLockClick(DataModel model) {
        if (onItemClick != null) {
            onItemClick.onLockClick(model);
        }
    }

    /**
     * As in ContactListAdapter, one view type per position keeps holders from being shared between
     * positions.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
