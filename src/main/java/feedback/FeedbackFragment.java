package feedback;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.studio.weather.forecast.R;

/**
 * A text box whose content is handed to the mail app, addressed to the feedback address.
 */
public class FeedbackFragment extends Fragment {

    public static FeedbackFragment newInstance() {
        return new FeedbackFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(requireContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFF263238);
        root.setClickable(true);
        EditText message = new EditText(requireContext());
        message.setHint(R.string.settings_feedback_hint);
        Button send = new Button(requireContext());
        send.setText(R.string.send_feedback);
        send.setOnClickListener(v -> sendFeedback(message.getText().toString()));
        root.addView(message);
        root.addView(send);
        return root;
    }

    private void sendFeedback(String message) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + getString(R.string.feedback_email)));
        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.string_7f1201c5));
        intent.putExtra(Intent.EXTRA_TEXT, message);
        try {
            startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(requireContext(), "No email app found, feedback was not sent", Toast.LENGTH_LONG).show();
        }
    }
}
