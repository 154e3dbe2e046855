/*
 * Imports a file that was opened with or shared to the app. It takes the URI from the intent data
 * or from EXTRA_STREAM, opens it through the content resolver and runs an ImportTask on the IO
 * scheduler. The Integer result or the error is then delivered on the main thread to handlers
 * built around the Importer. The importer's activity field points at this instance from onResume
 * until onPause or onDestroy. When there is no URI or no descriptor, an error dialog is shown and
 * kept in errorDialog so that onDestroy can dismiss it.
 */
package com.zalbelix.haramain;

import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import java.io.FileDescriptor;
import java.io.FileInputStream;

import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import okio.BufferedSource;
import okio.Okio;
import okio.Source;
import unnamed.ErrorDismissListener;
import unnamed.ErrorHandler;
import unnamed.FavoritesStore;
import unnamed.ImportTask;
import unnamed.Importer;
import unnamed.SuccessHandler;

public class HaramainImportActivity extends AppCompatActivity {
  public static final int DEFAULT = 0;
  public Importer importer;
  public AlertDialog errorDialog;

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    try {
      // The cast throws ClassCastException unless the running Application is HaramainApp.
      HaramainApp application = (HaramainApp) getApplication();
      super.onCreate(savedInstanceState);
      importer = application.getApplicationComponent().importerProvider.get();
      Intent intent = getIntent();
      Uri fileUri = intent.getData();
      // Share intents carry the file in EXTRA_STREAM rather than in the intent data, so that extra
      // is checked when getData() is null.
      if (fileUri == null && intent.getExtras() != null)
      {
        fileUri = (Uri) intent.getExtras().get(Intent.EXTRA_STREAM);
      }

      if (fileUri != null)
      {
        Importer importer = this.importer;
        ContentResolver contentResolver = importer.context.getContentResolver();
        // openFileDescriptor can throw the checked FileNotFoundException; the outer catch rethrows
        // it unchanged.
        ParcelFileDescriptor pfd = contentResolver.openFileDescriptor(fileUri, "r");
        if (pfd != null) {
          FileDescriptor fd = pfd.getFileDescriptor();
          FavoritesStore importSource = importer.dataSource;
          FileInputStream stream = new FileInputStream(fd);
          Source streamSource = Okio.source(stream);
          BufferedSource parsedSource = Okio.buffer(streamSource);
          ImportTask task = new ImportTask(importSource, 0, parsedSource);
          Single<Integer> source = Single.fromCallable(task);
          Scheduler ioScheduler = Schedulers.io();
          // subscribeOn moves reading and parsing onto the IO pool, and observeOn brings both
          // handlers back to the main thread so they can touch the UI.
          Single<Integer> subscribeOn = source.subscribeOn(ioScheduler);
          Scheduler mainThreadScheduler = AndroidSchedulers.mainThread();
          Single<Integer> observable = subscribeOn.observeOn(mainThreadScheduler);
          Consumer<Integer> onSuccess = (new SuccessHandler(importer))::handle;
          Consumer<Throwable> onError = (new ErrorHandler(1, importer))::handle;
          observable.subscribe(onSuccess, onError);
        } else {
          // The importer's activity is only set between onResume and onPause, so this activity
          // shows the dialog itself.
          showImportErrorDialog();
        }
      } else {
        showImportErrorDialog();
      }
    } catch (Throwable thrown) {
      // Any throwable, checked or not, propagates as is and is not wrapped.
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public final void onDestroy() {
    Importer importer = this.importer;
    // Clears the field only when it still refers to this instance, so another activity that
    // registered later stays registered.
    if (this == importer.activity) {
      importer.activity = null;
    }
    AlertDialog dialog = errorDialog;
    // Dismissing here keeps a showing dialog from outliving its window when the activity is
    // destroyed.
    if (dialog != null) {
      dialog.dismiss();
    }
    super.onDestroy();
  }

  @Override
  public final void onPause() {
    Importer importer = this.importer;
    if (this == importer.activity) {
      importer.activity = null;
    }
    super.onPause();
  }

  @Override
  public final void onResume() {
    super.onResume();
    Importer importer = this.importer;
    // Registers this instance as the importer's current activity; onPause clears it again.
    importer.activity = this;
  }

  public final void showImportErrorDialog() {
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder.setMessage(R.string.import_data_error);
    ErrorDismissListener listener = new ErrorDismissListener(this);
    builder.setPositiveButton(android.R.string.ok, listener);
    AlertDialog dialog = builder.create();
    dialog.show();
    // Kept so that onDestroy can dismiss the dialog.
    errorDialog = dialog;
  }

  // Rethrows a checked exception without declaring it
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The cast to T is erased at runtime, so the original throwable is thrown as is, and the
    // RuntimeException return type lets callers write throw sneakyThrow(...).
    throw (T) thrown;
  }
}
