/*
 * Builds and fills one row of a RecyclerView list of push notifications. createViewHolder inflates
 * the row layout, and the constructor binds its child views through ButterKnife. bind then loads
 * the notification image with Glide and writes the title and description. getTitle reads back the
 * text that bind last set.
 */
package com.sybelix.news.holders;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.sybelix.news.R;
import com.sybelix.news.models.PushNotification;

public class NotificationViewHolder extends RecyclerView.ViewHolder {

    public static final int NOTIFICATION_TYPE = 2000;

    @BindView(R.id.not_img)
    AppCompatImageView imgNot;

    @BindView(R.id.not_title)
    AppCompatTextView notTitle;

    @BindView(R.id.not_description)
    AppCompatTextView notDescription;

    @BindView(R.id.view_foreground)
    public LinearLayout viewForeground;

    @BindView(R.id.view_background)
    public RelativeLayout viewBackground;

    public static NotificationViewHolder createViewHolder(ViewGroup parent) {
        // attachToRoot is false because the RecyclerView attaches the row itself; the parent is
        // passed only so the row's layout params resolve against it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.vh_notification, parent, false);
        return new NotificationViewHolder(view);
    }

    public NotificationViewHolder(View itemView) {
        super(itemView);
        // Fills the @BindView fields, which bind and getTitle dereference, so this must run before
        // either of them.
        ButterKnife.bind(this, itemView);
    }

    public void setClickListener(View.OnClickListener clickListener) {
        itemView.setOnClickListener(clickListener);
    }

    public void bind(int position, PushNotification not) {
        Context context = imgNot.getContext();
        // One small placeholder serves three cases: it shows while the image loads, when getImage
        // returns null (fallback), and when the load fails (error).
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.ic_placeholder_small)
                .fallback(R.drawable.ic_placeholder_small)
                .error(R.drawable.ic_placeholder_small)
                .priority(Priority.HIGH);
        Glide.with(context)
                .load(not.getImage())
                .apply(options).into(imgNot);
        notTitle.setText(not.getTitle());
        notDescription.setText(not.getDescription());
    }

    public String getTitle() {
        return notTitle.getText().toString();
    }
}
