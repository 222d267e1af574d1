/*
 * Shows a home screen of ten cards and an action bar menu, and each choice opens something outside
 * the app. onCreate sets every card's height to half the screen width. openLink takes the clicked
 * view, hides it for 50 ms as feedback, then maps its numeric tag to a URL and opens it with a
 * view intent. The share and rate menu items both build a store link by appending the package name
 * to the rate_us string resource.
 */
package obralia.supa.deals;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

public class MenuActivity extends AppCompatActivity
{

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_menu);

        //add toolbar
        Toolbar toolbar = findViewById(R.id.toolbar);
        // Installing the toolbar first is what gives getSupportActionBar on the next line a bar to
        // put the subtitle on.
        setSupportActionBar(toolbar);

        getSupportActionBar().setSubtitle(getString(R.string.home_subtitle));


        //get the width of the screen; each card is half of it tall
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int screen_width = displayMetrics.widthPixels;
        // Integer division floors the result: a screen 1081 pixels wide gives cards 540 pixels
        // tall.
        int sides = (screen_width / 2);


        ((CardView) findViewById(R.id.b_1)).getLayoutParams().height = sides;
        ((CardView) findViewById(R.id.b_2)).getLayoutParams().height = sides;
        ((CardView) findViewById(R.id.b_3)).getLayoutParams().height = sides;
        ((CardView) findViewById(R.id.b_4)).getLayoutParams().height = sides;
        ((CardView) findViewById(R.id.b_5)).getLayoutParams().height = sides;
        ((CardView) findViewById(R.id.b_6)).getLayoutParams().height = sides;
        ((CardView) findViewById(R.id.b_7)).getLayoutParams().height = sides;
        ((CardView) findViewById(R.id.b_8)).getLayoutParams().height = sides;
        ((CardView) findViewById(R.id.b_9)).getLayoutParams().height = sides;
        ((CardView) findViewById(R.id.b_10)).getLayoutParams().height = sides;

    }


    public void openLink(final View v)
    {
        //hide the button briefly as click feedback
        v.setVisibility(View.INVISIBLE);


        // A handler built with no arguments posts to the current thread's looper, here the main
        // thread, so run can touch the view and start the activity.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable()
        {
            public void run()
            {
                String url = "";
                // Making the view visible again inside the delayed run is what limits the hidden
                // period to about 50 ms.
                v.setVisibility(View.VISIBLE);

                // The tag must be a String holding an integer. Tags 1 to 10 pick the deal links
                // and 11 picks the social page, so a view tagged "3" opens link3.
                final int value = Integer.parseInt((String) v.getTag());

                switch (value)
                {
                    case 1: url = "http://deals.example/e/link1"; break;
                    case 2: url = "http://deals.example/e/link2"; break;
                    case 3: url = "http://deals.example/e/link3"; break;
                    case 4: url = "http://deals.example/e/link4"; break;
                    case 5: url = "http://deals.example/e/link5"; break;
                    case 6: url = "http://deals.example/e/link6"; break;
                    case 7: url = "http://deals.example/e/link7"; break;
                    case 8: url = "http://deals.example/e/link8"; break;
                    case 9: url = "http://deals.example/e/link9"; break;
                    case 10: url = "http://deals.example/e/link10"; break;
                    case 11: url = "https://social.example/deals-page/"; break;
                }


                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i);
            }
        }, 50);


    }

    protected void show(String message)
    {
        // The message is parsed as HTML, so any tags in it render as formatting in the dialog.
        AlertDialog alertDialog = new AlertDialog.Builder(MenuActivity.this)
                .setMessage(Html.fromHtml(message))
                .setNegativeButton("Okay", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        dialog.dismiss();
                    }
                })
                .create();

        alertDialog.show();

    }


    @Override
    public void onBackPressed()
    {
        // This replaces the default back behavior: it hands RESULT_OK and an empty intent to
        // whatever started this activity, then closes it.
        setResult(RESULT_OK, new Intent());
        finish();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        // Returning true is what makes the inflated menu appear.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Handle action bar item clicks here.
        boolean retVal = true;
        int id = item.getItemId();

        if (id == R.id.action_share)
        {
            shareApp();
        }
        else if (id == R.id.action_rate_us)
        {
            rateUs();
        }

        else {
            // Ids not handled here go to the superclass, which returns the result for them.
            retVal = super.onOptionsItemSelected(item);
        }

        return retVal;
    }





    public void rateUs()
    {
        String url = getString(R.string.rate_us) + getPackageName();
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));
        startActivity(i);
    }

    public void moreApps()
    {
        String url = getString(R.string.more_apps);
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));
        startActivity(i);
    }

    public void shareApp()
    {
        String url = getString(R.string.rate_us) + getPackageName();
        // The text is the app name, then the store link on a new line. It is sent as both the body
        // and the subject.
        String shareText = getString(R.string.app_name) + "\n" + url;

        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareText);
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, shareText);
        // createChooser shows the system app picker, titled "Share Using", each time instead of
        // going straight to a default app.
        startActivity(Intent.createChooser(sharingIntent,"Share Using"));
    }


}
