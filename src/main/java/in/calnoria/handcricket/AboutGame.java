package in.calnoria.handcricket;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A simple {@link Fragment} subclass.
 */
public class AboutGame extends Fragment {


    /**
     * Public no-argument constructor lets the framework recreate the fragment.
     */
    public AboutGame() {
        // Required empty public constructor
    }


    /**
     * False because the fragment manager attaches the view to the container itself.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_about_game, container, false);
    }

}
