/*
 * Sets the header row's text when the holder is created, filling the rounds format string with the
 * round count converted to text.
 */
package com.renvifen.training.UI.ViewWorkout.ViewHolders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.renvifen.training.R;

public class ViewWorkoutHeadedrHolder extends RecyclerView.ViewHolder {

    private TextView textView;

    public ViewWorkoutHeadedrHolder(View itemView,int rounds) {
        super(itemView);
        textView = itemView.findViewById(R.id.textView_mainHeader);
        // The count is written only here, so a holder built with one rounds value keeps that text
        // until a new holder is made.
        textView.setText(String.format(itemView.getContext().getString(R.string.viewWorkout_rounds),rounds+""));

    }

}
