// Stand-in for the WAP store plugin's task class: a plain AsyncTask.
package com.aemobile.wapplugin.tasks;

import android.os.AsyncTask;

public abstract class AeWapAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {
}
