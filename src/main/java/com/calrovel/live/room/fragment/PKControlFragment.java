/*
 * Shows a single TextView with the PK score, starting at 0 : 0. setProgress parses a progress
 * message body and rewrites the text. The view is built in onCreateView, so setProgress needs it
 * created first.
 */
package com.calrovel.live.room.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import org.json.JSONException;
import org.json.JSONObject;

/** The PK bar over the room: the two sides' scores as PK progress messages (90011) give them. */
public class PKControlFragment extends Fragment {
    private TextView score;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        score = new TextView(inflater.getContext());
        score.setText("PK 0 : 0");
        return score;
    }

    /** body: {"msg":{"sscore":..,"rscore":..}}. */
    public void setProgress(String body) {
        // A missing sscore or rscore reads as 0 through optInt. Malformed JSON or a missing "msg"
        // is caught, and the text stays unchanged. For example, {"msg":{"sscore":120,"rscore":80}}
        // shows "PK 120 : 80".
        try {
            JSONObject msg = new JSONObject(body).getJSONObject("msg");
            score.setText("PK " + msg.optInt("sscore") + " : " + msg.optInt("rscore"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
