/*
 * Shows one event: its name in the bundled display font, and a description string chosen from the
 * day number and type name passed in through setArguments. The day picks which enum the type name
 * is parsed as, so one name can mean different text on different days; PANEL_DISCUSSION gives
 * panel on day 2 and panel2 on day 3. MainActivity.exitPromptSuppressed is set while the fragment
 * is resumed and cleared on pause.
 */
package com.beldalor.kolkatacomiccarnival.fragments;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beldalor.kolkatacomiccarnival.R;
import com.beldalor.kolkatacomiccarnival.activities.MainActivity;
import com.beldalor.kolkatacomiccarnival.helpers.ActivityType;
import com.beldalor.kolkatacomiccarnival.helpers.EntertainmentType;
import com.beldalor.kolkatacomiccarnival.helpers.ProgramType;

public class EventDetailsFragment extends Fragment {

    /**
     * Filled only by setArguments, from the keys DAY, TYPE and NAME.
     */
    int day;
    String type, name;

    /**
     * Any day other than 1, 2 or 3 leaves the text empty. This includes the 0 that getInt returns
     * for a missing DAY key.
     */
    String getDayTitle() {
        String str = "";
        switch (day) {
            case 1:
                str = getDay1Title();
                break;
            case 2:
                str = getDay2Title();
                break;
            case 3:
                str = getDay3Title();
                break;
        }

        return str;
    }

    String getDay1Title() {
        String str = "";

        // valueOf needs type to be the exact name of a ProgramType constant, or it throws; any
        // constant without a case here yields an empty string.
        switch (ProgramType.valueOf(type)) {
            case GUEST_SPEECHES:
                str = getString(R.string.guest_speeches);
                break;
            case TRAILERS:
                str = getString(R.string.trailers);
                break;
            case MANGA:
                str = getString(R.string.manga);
                break;
            case STUNT:
                str = getString(R.string.stunts);
                break;
            case MUSICAL:
                str = getString(R.string.musical);
                break;
        }
        return str;
    }

    String getDay2Title() {
        String str = "";

        // Example: DAY 2 with TYPE "COSPLAY" parses as ActivityType.COSPLAY and yields the
        // R.string.cosplay text.
        switch (ActivityType.valueOf(type)) {
            case COSPLAY:
                str = getString(R.string.cosplay);
                break;
            case SCAVENGER_HUNT:
                str = getString(R.string.scavengerhunt);
                break;
            case SKYPE_CONFERENCE:
                str = getString(R.string.skype);
                break;
            case MANGA_CREATION_WORKSHOP:
                str = getString(R.string.workshop);
                break;
            case PANEL_DISCUSSION:
                str = getString(R.string.panel);
                break;
        }

        return str;
    }

    String getDay3Title() {
        String str = "";

        // Same rule as the other days, checked against EntertainmentType names.
        switch (EntertainmentType.valueOf(type)) {
            case PANEL_DISCUSSION:
                str = getString(R.string.panel2);
                break;
            case STANDUP_COMEDY:
                str = getString(R.string.comedy);
                break;
            case MUSICAL_PERFORMANCE:
                str = getString(R.string.musical2);
                break;
            case DEBATE:
                str = getString(R.string.debate);
                break;
            case GAMING:
                str = getString(R.string.gaming);
                break;
            case QUIZ:
                str = getString(R.string.quiz);
                break;
        }

        return str;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_event_details, container, false);
        TextView textView = (TextView) v.findViewById(R.id.event_text);
        TextView eventNameView = (TextView) v.findViewById(R.id.event_name);

        // The font asset is loaded on each view creation and applied only to the name line.
        Typeface font = Typeface.createFromAsset(getActivity().getAssets(), "fonts/captain_america.ttf");
        eventNameView.setTypeface(font);
        eventNameView.setText(name);
        textView.setText(getDayTitle());

        return v;
    }

    @Override
    public void onPause() {
        Log.e("eventdetails", "onPause called");
        // The exit prompt is allowed again as soon as this screen leaves the foreground.
        MainActivity.exitPromptSuppressed = false;
        super.onPause();
    }

    @Override
    public void onResume() {
        Log.e("eventdetails", "onResume called");
        // Kept true for as long as this fragment is resumed.
        MainActivity.exitPromptSuppressed = true;
        super.onResume();
    }

    @Override
    public void setArguments(Bundle args) {
        // The fields are read at call time, so args must be non-null. A missing TYPE leaves type
        // null, and valueOf then throws when the view is created.
        super.setArguments(args);

        day = args.getInt("DAY");
        type = args.getString("TYPE");
        name = args.getString("NAME");
    }
}
