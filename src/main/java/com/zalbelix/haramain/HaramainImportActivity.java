package com.zalbelix.haramain;

import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;

import androidx.appcompat.app.AlertController;
import androidx.appcompat.app.AlertDialog;

import java.io.FileDescriptor;
import java.io.FileInputStream;

import unnamed.BaseDialog;
import unnamed.CallbackObserver;
import unnamed.ErrorDismissListener;
import unnamed.ErrorHandler;
import unnamed.HostActivity;
import unnamed.ImportObservable;
import unnamed.ImportParser;
import unnamed.ImportSource;
import unnamed.ImportTask;
import unnamed.Importer;
import unnamed.MainSchedulers;
import unnamed.MainThreadScheduler;
import unnamed.ObjectHelper;
import unnamed.Observable;
import unnamed.ObserveOn;
import unnamed.ParsedSource;
import unnamed.ResultCallback;
import unnamed.Scheduler;
import unnamed.Schedulers;
import unnamed.StreamSource;
import unnamed.SubscribeOn;
import unnamed.SuccessHandler;

/**
 * Opens a shared file and imports it on the io scheduler, reporting the result on the main thread
 * and showing an error dialog when no file can be read.
 */
public class HaramainImportActivity extends HostActivity {
  public static final int DEFAULT = 0;
  public Importer importer;
  public AlertDialog errorDialog;

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    try {
      HaramainApp application = (HaramainApp) getApplication();
      // The cast runs before super.onCreate, so a different Application class fails here first.
      super.onCreate(savedInstanceState);
      importer = application.getApplicationComponent().importerProvider.get();
      Intent intent = getIntent();
      Uri fileUri = intent.getData();
      // A view intent carries the file in its data; a share intent carries it in EXTRA_STREAM,
      // which is only checked when data is null.
      if (fileUri == null && intent.getExtras() != null)
      {
        fileUri = (Uri) intent.getExtras().get(Intent.EXTRA_STREAM);
      }

      if (fileUri != null)
      {
        Importer importer = this.importer;
        ContentResolver contentResolver = importer.context.getContentResolver();
        // A missing or unreadable uri throws here and is rethrown unchecked by the catch below,
        // not shown in the dialog.
        ParcelFileDescriptor pfd = contentResolver.openFileDescriptor(fileUri, "r");
        if (pfd != null) {
          FileDescriptor fd = pfd.getFileDescriptor();
          ImportSource importSource = importer.dataSource;
          FileInputStream stream = new FileInputStream(fd);
          StreamSource streamSource = new StreamSource(stream, new ImportParser());
          ParsedSource parsedSource = new ParsedSource(streamSource);
          // Subscribing starts the import: parsing runs on the io scheduler and both callbacks run
          // on the main thread.
          ImportTask task = new ImportTask(importSource, 0, parsedSource);
          ImportObservable source = new ImportObservable<>(task);
          Scheduler ioScheduler = Schedulers.io;
          ObjectHelper.requireNonNull(ioScheduler, "scheduler is null");
          SubscribeOn subscribeOn = new SubscribeOn<>(source, ioScheduler);
          MainThreadScheduler mainThreadScheduler = MainSchedulers.mainThread();
          Observable observable = new ObserveOn<>(subscribeOn, mainThreadScheduler);
          ResultCallback onSuccess = (new SuccessHandler(importer))::handle;
          ResultCallback onError = (new ErrorHandler(1, importer))::handle;
          observable.subscribe(new CallbackObserver<>(onSuccess, onError));
        } else {
          // This reads the importer's current activity, which is only set between onResume and
          // onPause, so during onCreate it may be null and no dialog appears.
          HaramainImportActivity activity = importer.activity;
          if (activity != null)
          {
            activity.showImportErrorDialog();
          }
        }
      } else {
        showImportErrorDialog();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public final void onDestroy() {
    Importer importer = this.importer;
    // Only clears the link when it still points here, so a newer activity that has already resumed
    // keeps its registration.
    if (this == importer.activity) {
      importer.activity = null;
    }
    // Dismissing the dialog avoids leaking its window once the activity is destroyed.
    BaseDialog dialog = errorDialog;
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
    // Registers this activity so import results and errors can reach its dialog while it is in the
    // foreground.
    importer.activity = this;
  }

  public final void showImportErrorDialog() {
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    AlertController.AlertParams dialogViewTemplate = builder.a;
    dialogViewTemplate.f = dialogViewTemplate.a.getText(R.string.import_data_error);
    ErrorDismissListener listener = new ErrorDismissListener(this);
    CharSequence okButtonText = dialogViewTemplate.a.getText(android.R.string.ok);
    dialogViewTemplate.g = okButtonText;
    dialogViewTemplate.h = listener;
    AlertDialog dialog = builder.a();
    dialog.show();
    errorDialog = dialog;
  }

  // Rethrows a checked exception without declaring it
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
