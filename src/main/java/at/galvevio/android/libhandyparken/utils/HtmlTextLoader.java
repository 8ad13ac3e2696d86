/*
 * Reads HTML from a stream on a background thread, turns it into styled text, and hands the result
 * or the IOException, wrapped in an AsyncTaskResult, to a listener on the main thread.
 */
package at.galvevio.android.libhandyparken.utils;

import android.os.AsyncTask;
import android.text.Html;
import android.text.Spanned;

import at.galvevio.android.libhandyparken.service.net.AsyncTaskResult;

import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.io.Charsets;
import org.apache.commons.io.IOUtils;

public class HtmlTextLoader extends AsyncTask<Void, Void, AsyncTaskResult<Spanned>> {
    private InputStream inputStream;
    private HtmlTextLoadListener listener;

    public HtmlTextLoader(InputStream in, HtmlTextLoadListener listener){
        this.inputStream = in;
        this.listener = listener;
    }

    @Override
    protected AsyncTaskResult<Spanned> doInBackground(Void... params) {
        try {
            // Reads the stream as UTF-8; it is not closed here, so the caller keeps ownership.
            String legalText = IOUtils.toString(inputStream, Charsets.UTF_8);
            Spanned preparedText = Html.fromHtml(legalText);
            return new AsyncTaskResult<>(preparedText);
        }catch(IOException e){
            // Failures are returned rather than thrown, so the listener gets both outcomes through
            // one callback.
            return new AsyncTaskResult<>(e);
        }
    }

    @Override
    protected void onPostExecute(AsyncTaskResult<Spanned> result) {
        super.onPostExecute(result);
        // Runs on the main thread; the listener must be non-null or this throws.
        listener.onFinished(result);
    }

    public interface HtmlTextLoadListener {
        void onFinished(AsyncTaskResult<Spanned> result);
    }
}
