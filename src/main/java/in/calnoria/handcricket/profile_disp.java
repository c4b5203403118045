/*
 * A fragment that shows the stored player name and a button that opens the Achievements screen. It
 * is placed in player_profile's frame whenever the profile is not being edited.
 */
package in.calnoria.handcricket;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

public class profile_disp extends Fragment {

    TextView name;
    Button achievement;



    public profile_disp() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_profile_disp, container, false);
        name = v.findViewById(R.id.namepro);
        achievement = v.findViewById(R.id.achieve);
        achievement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomeScreen.click.start();
                // Tells player_profile.onStop that another screen of the app is opening, so the
                // music keeps playing.
                player_profile.nextactivity=true;
                Intent achieve = new Intent(getActivity().getApplicationContext(),Achievements.class);
                startActivity(achieve);
            }
        });


        // Refreshes the shared static preference handles from this fragment's activity.
        HomeScreen.editor = getActivity().getSharedPreferences("settings", Context.MODE_PRIVATE).edit();
        HomeScreen.prefs = getActivity().getSharedPreferences("settings", Context.MODE_PRIVATE);
        // Until a name is saved, this screen shows its own default text.
        String name1 = HomeScreen.prefs.getString("name","Enter your name");
        name.setText(name1);
        return  v;
    }


}
