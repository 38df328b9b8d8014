/*
 * Speaks digit strings and prize names by playing short audio assets one after another through a
 * single MediaPlayer. Each queued item ends with a DIVIDER and adds one entry to indexQueue,
 * keeping the two queues in step. playNext takes one element at a time, and the completion
 * callback calls it again to chain clips until the queue empties; pausing or having no language
 * stops the chain. Listeners hear when an indexed item starts and when its divider is reached.
 */
package com.solnevel.android.lottery.tts;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.MediaPlayer;
import android.text.TextUtils;

import com.solnevel.android.core.app.AppApplication;

import java.io.IOException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

import prefs.PreferenceStore;

public class TTSManager {
  /**
   * Indexed by Language ordinal, so the order must match ENGLISH, MANDARIN, CANTONESE.
   */
  public static final String[] LANGUAGE_CODES = {"E", "M", "Y"};
  /**
   * Indexed by Element ordinal from ZERO to FIRST; DIVIDER needs no entry because clipPath handles
   * it separately.
   */
  public static final String[] NUMBER_NAMES = {
    "0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "Consolation", "Starter", "3rd", "2nd", "1st"
  };

  public enum Language {
    ENGLISH,
    MANDARIN,
    CANTONESE,
    NONE
  }

  public enum Element {
    ZERO,
    ONE,
    TWO,
    THREE,
    FOUR,
    FIVE,
    SIX,
    SEVEN,
    EIGHT,
    NINE,
    CONSOLATION,
    STARTER,
    THIRD,
    SECOND,
    FIRST,
    DIVIDER
  }

  private static TTSManager instance;

  public interface OnPlayStartListener {
    void onPlayStart(int currentIndex);
  }

  public interface OnDividerListener {
    void onDivider(int currentIndex);
  }

  private boolean paused;
  private boolean playing;
  /**
   * One row per spoken language and one column per Element; NONE is never cached because loadClip
   * returns early.
   */
  private AssetFileDescriptor[][] clipCache = new AssetFileDescriptor[3][16];
  private ArrayDeque<Element> queue = new ArrayDeque<>();
  /**
   * One index per queued item; -1 marks an item that triggers no listener.
   */
  private ArrayDeque<Integer> indexQueue = new ArrayDeque<>();
  /**
   * Indices already queued by enqueueNumber, kept until reset so the same index is not spoken
   * twice.
   */
  private List<Integer> playedIndices = new ArrayList<>();
  private Language language = Language.NONE;
  private int currentIndex = -1;
  private MediaPlayer player;
  private AssetManager assets;
  /**
   * True when the next polled element begins a new item, which is when the next index is taken
   * from indexQueue.
   */
  private boolean firstClip = true;
  private OnDividerListener finishListener;
  private OnPlayStartListener playListener;

  /**
   * Created lazily on the first call; construction opens the MediaPlayer and reads the saved
   * language.
   */
  public static TTSManager getInstance() {
    if (instance == null) {
      instance = new TTSManager();
    }
    return instance;
  }

  private TTSManager() {
    assets = AppApplication.getInstance().getAssets();
    player = new MediaPlayer();
    player.setOnCompletionListener(
        new MediaPlayer.OnCompletionListener() {
          @Override
          public void onCompletion(MediaPlayer mp) {
            playing = false;
            playNext();
          }
        });
    loadSavedLanguage();
  }

  private AssetFileDescriptor loadClip(Language language, Element element) {
    if (language == Language.NONE) {
      return null;
    }
    // Example: MANDARIN with SEVEN uses row 1, column 7 and path voice/M-7.mp3; a failed open
    // leaves the slot empty and returns null, so a later call tries again.
    AssetFileDescriptor afd = clipCache[language.ordinal()][element.ordinal()];
    if (afd == null) {
      try {
        afd = assets.openFd(clipPath(language, element));
        clipCache[language.ordinal()][element.ordinal()] = afd;
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
    return afd;
  }

  private String clipPath(Language language, Element element) {
    if (element == Element.DIVIDER) {
      return "voice/silence.mp3";
    }
    return "voice/"
        + LANGUAGE_CODES[language.ordinal()]
        + "-"
        + NUMBER_NAMES[element.ordinal()]
        + ".mp3";
  }

  private void loadSavedLanguage() {
    Language lang =
        PreferenceStore.getInstance(AppApplication.getInstance())
            .get("lotteryTTSLanguage", Language.class);
    if (lang != null) {
      this.language = lang;
    }
  }

  private void playNext() {
    // Returning while a clip plays keeps clips sequential; the completion listener clears playing
    // and calls back here.
    if (paused || language == Language.NONE || playing) {
      return;
    }
    Element element = queue.poll();
    // The divider reports the finished item before its own clip plays; items with index -1 are not
    // reported.
    if (element == Element.DIVIDER && finishListener != null && currentIndex != -1) {
      this.finishListener.onDivider(currentIndex);
    }
    if (element != null) {
      // Only an item's first element takes the next index; a -1 entry leaves currentIndex at -1.
      if (firstClip) {
        currentIndex = -1;
        Integer index = indexQueue.poll();
        if (index != null) {
          currentIndex = index;
        }
      }
      AssetFileDescriptor fd = loadClip(language, element);
      if (fd != null) {
        try {
          player.reset();
          player.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
          player.prepare();
          player.start();
          playing = true;
          if (firstClip) {
            if (playListener != null && currentIndex != -1) {
              playListener.onPlayStart(currentIndex);
            }
            firstClip = false;
          }
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
      // After a divider the next element begins a new item, so firstClip is set even when the
      // divider clip failed to load.
      if (element == Element.DIVIDER) {
        firstClip = true;
      }
    }
  }

  /**
   * Queues the element as its own item with index -1, so it plays without calling any listener.
   */
  public void enqueueElement(Element element) {
    queue.add(element);
    queue.add(Element.DIVIDER);
    indexQueue.add(-1);
    playNext();
  }

  /**
   * Example: "1234" with index 5 queues ONE, TWO, THREE, FOUR, DIVIDER and index 5; non-digit
   * characters are skipped, an empty string queues nothing and leaves the index unrecorded, and a
   * repeated index is ignored.
   */
  public void enqueueNumber(String number, int index) {
    if (playedIndices.contains(index)) {
      return;
    }
    if (!TextUtils.isEmpty(number)) {
      char[] chars = number.toCharArray();
      for (int i = 0; i < number.length(); i++) {
        char c = chars[i];
        switch (c) {
          case '0':
            queue.add(Element.ZERO);
            break;
          case '1':
            queue.add(Element.ONE);
            break;
          case '2':
            queue.add(Element.TWO);
            break;
          case '3':
            queue.add(Element.THREE);
            break;
          case '4':
            queue.add(Element.FOUR);
            break;
          case '5':
            queue.add(Element.FIVE);
            break;
          case '6':
            queue.add(Element.SIX);
            break;
          case '7':
            queue.add(Element.SEVEN);
            break;
          case '8':
            queue.add(Element.EIGHT);
            break;
          case '9':
            queue.add(Element.NINE);
            break;
        }
      }
      queue.add(Element.DIVIDER);
      indexQueue.add(index);
      playedIndices.add(index);
      playNext();
    }
  }

  /**
   * Clears the queues, played indices and flags and resets the player; language and listeners are
   * kept.
   */
  public void reset() {
    if (player != null) {
      player.reset();
    }
    queue.clear();
    indexQueue.clear();
    playedIndices.clear();
    currentIndex = -1;
    paused = false;
    firstClip = true;
    playing = false;
  }

  /**
   * Only blocks the next clip: the current one finishes, and its completion callback then finds
   * paused set.
   */
  public void pause() {
    paused = true;
  }

  public void resume() {
    if (paused) {
      paused = false;
      playNext();
    }
  }

  /**
   * Leaving NONE restarts the chain, since playNext refused to play without a language; the choice
   * is saved and read back by loadSavedLanguage on construction.
   */
  public void setLanguage(Language language) {
    if (language != this.language) {
      Language oldLanguage = this.language;
      this.language = language;
      if (oldLanguage == Language.NONE) {
        playNext();
      }
      PreferenceStore.getInstance(AppApplication.getInstance())
          .put("lotteryTTSLanguage", this.language, true);
    }
  }

  public boolean isPlayed(int index) {
    return playedIndices.contains(index);
  }

  public Language getLanguage() {
    return language;
  }

  public void setDividerListener(OnDividerListener onDividerListener) {
    finishListener = onDividerListener;
  }

  public void setPlayListener(OnPlayStartListener listener) {
    playListener = listener;
  }
}
