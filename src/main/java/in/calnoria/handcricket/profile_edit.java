/*
 * A fragment for editing the player's name and choosing a profile picture. Its static text field
 * is read by player_profile when the floating button is pressed. A picture is chosen through an
 * ACTION_GET_CONTENT chooser and then decoded into player_profile.playerpic. Below API 19 it is
 * decoded through the MediaStore DATA column, and otherwise through getBitmap. The bitmap is then
 * saved as a PNG on external storage and shown in player_profile.dp. A cancelled pick, or one
 * without data, shows an error toast.
 */
package in.calnoria.handcricket;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class profile_edit extends Fragment{

    public  static EditText name;
    Button edit;
    /**
     * The request code that onActivityResult checks to recognise the picture chooser's result.
     */
    private static final int PICID = 100;


    public profile_edit() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_profile_edit, container, false);
        name = v.findViewById(R.id.nameedited);
        edit = v.findViewById(R.id.editdpbtn);

        HomeScreen.editor = getActivity().getSharedPreferences("settings", Context.MODE_PRIVATE).edit();
        HomeScreen.prefs = getActivity().getSharedPreferences("settings", Context.MODE_PRIVATE);

        edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent imgchooseintent = new Intent(Intent.ACTION_GET_CONTENT);
                // The crop, aspect and output extras ask the picker for a square 250 by 250 image.
                // The result handling below decodes whatever image comes back.
                imgchooseintent.setType("image/*").putExtra("crop", true);
                imgchooseintent.putExtra("aspectX", 1).putExtra("aspectY", 1);
                imgchooseintent.putExtra("outputX", 250).putExtra("outputY", 250).
                        putExtra("scale", true);

                startActivityForResult(Intent.createChooser(imgchooseintent,"Choose profile pic using.."),PICID);
            }
        });
        String name1 = HomeScreen.prefs.getString("name","Name");
        name.setText(name1);

        return v;

    }
    @Override
    public void onActivityResult(int req,int result,Intent imgch){
        super.onActivityResult(req,result,imgch);
        // All four checks must pass. Otherwise, including when the user cancels, the else branch
        // shows the error toast.
        if(req== PICID && result==Activity.RESULT_OK && imgch!=null && imgch.getData()!=null){
                Uri path =imgch.getData();
                // Cleared first, so a picture that can't be read leaves nothing to save.
                player_profile.playerpic = null;
                // Below API 19, the returned URI is resolved to a file path through the MediaStore
                // DATA column, and that path is decoded.
                if(Build.VERSION.SDK_INT<19)
                {
                    final String[] proj = {MediaStore.Images.Media.DATA};

                    final Cursor cursor = getActivity().getContentResolver().query(path, proj, null, null,
                            null);

                    // The provider may return no cursor at all.
                    if (cursor != null) {
                        cursor.moveToFirst();


                        final String filePath = cursor.getString(cursor.getColumnIndex(proj[0]));

                        cursor.close();
                        player_profile.playerpic = BitmapFactory.decodeFile(filePath);
                    }
                }
                else {

                    try {
                        // From API 19 on, the bitmap is loaded straight from the content resolver.
                        // An IOException leaves playerpic null, so nothing is saved and no toast
                        // appears.
                        player_profile.playerpic = MediaStore.Images.Media.
                                getBitmap(getActivity().getContentResolver(), path);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // Only a decoded picture is saved. A failed decode ends quietly.
                if(player_profile.playerpic!=null)
                {
                    try {
                        saveimage(player_profile.playerpic);
                    } catch (IOException e) {
                        e.printStackTrace();
                        Toast.makeText(getActivity().getApplicationContext(),"There was some error selecting the DP.\nCheck whether you have given the R/W permission for the game",Toast.LENGTH_SHORT).show();
                    }
                }
        }
        else {
            Toast.makeText(getActivity().getApplicationContext(),"There was some error selecting the DP.\nCheck whether you have given the R/W permission for the game",Toast.LENGTH_SHORT).show();
        }

    }
    public void saveimage(Bitmap finalimage) throws IOException
    {
        // Creates the folder tree for the picture on the first save.
        File dir = new File(Environment.getExternalStorageDirectory()+ File.separator+"HandCricket/Profile/");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value of 100 has no effect on the output.
        finalimage.compress(Bitmap.CompressFormat.PNG, 100, bytes);
        File file = new File(Environment.getExternalStorageDirectory()+ File.separator+"HandCricket/Profile/profile_pic.png" );
        // If the file already exists, this does nothing, and the stream below truncates and
        // overwrites it.
        file.createNewFile();
        //write the bytes in file
        FileOutputStream fo = new FileOutputStream(file);
        // The stream is closed even if the write fails. The IOException still reaches
        // onActivityResult, which shows the error toast.
        try {
            fo.write(bytes.toByteArray());
        } finally {
            fo.close();
        }
        Toast.makeText(getActivity().getApplicationContext(), "Saved", Toast.LENGTH_SHORT).show();
        if(finalimage!=null){
            // Updates the profile activity's image at once, without reading the file back.
            player_profile.dp.setImageBitmap(finalimage);

        }
    }

}
