/*
 * Wraps a JMF player behind a Play and a Stop button and keeps the buttons' enabled state in line
 * with whether media is loaded, whether it is playing and whether the panel is enabled. load
 * closes any previous player through reset, realizes a new one for the file and can start it at
 * once. play, stop and the end-of-media listener change the playing flag and call updateButtons.
 * Stopping and reaching the end both rewind to the start, so the next Play starts over.
 */
package com.syratec.ui;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.IOException;

import javax.media.CannotRealizeException;
import javax.media.ControllerEvent;
import javax.media.ControllerListener;
import javax.media.EndOfMediaEvent;
import javax.media.Manager;
import javax.media.NoPlayerException;
import javax.media.Time;
import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.apache.log4j.Logger;

/**
 * Play and Stop buttons for one audio file, played through the Java Media Framework.
 */
public class Player extends JPanel {

    private static final long serialVersionUID = 1L;
    private static final Logger LOG = Logger.getLogger(Player.class);

    private final boolean replayable;
    private final JButton playButton;
    private final JButton stopButton;
    private transient javax.media.Player mediaPlayer;
    private boolean playing;

    public Player() {
        this(false);
    }

    /**
     * @param replayable Play is enabled even with nothing loaded; it then asks replay whether the
     *            loaded media may be played, so a subclass can load it first
     */
    public Player(boolean replayable) {
        super(new FlowLayout(FlowLayout.LEADING, 2, 2));
        this.replayable = replayable;
        playButton = new JButton(new AbstractAction(Strings.ACTION_PLAY) {
            private static final long serialVersionUID = 1L;

            @Override
            public void actionPerformed(ActionEvent e) {
                // For a replayable player, replay decides; returning false lets a subclass start
                // loading and play later, so play is skipped here.
                if (Player.this.replayable && !replay()) {
                    return;
                }
                play();
            }
        });
        stopButton = new JButton(new AbstractAction(Strings.ACTION_STOP) {
            private static final long serialVersionUID = 1L;

            @Override
            public void actionPerformed(ActionEvent e) {
                stop();
            }
        });
        add(playButton);
        add(stopButton);
        UIUtils.justifyComponentsDimensions(playButton, stopButton);
        updateButtons();
    }

    /**
     * Called before playing by a replayable player; false means the media is not ready, e.g.
     * because a download has just started that will load and play it.
     */
    protected boolean replay() {
        return mediaPlayer != null;
    }

    /**
     * Loads the file and starts playing it.
     */
    public void load(File file) throws NoPlayerException, IOException {
        load(file, true);
    }

    public void load(File file, boolean start) throws NoPlayerException, IOException {
        // The previous player is stopped and closed before a new one replaces it.
        reset();
        try {
            // createRealizedPlayer returns only once the player is realized; a realize failure is
            // rethrown as IOException, so callers handle one checked type besides
            // NoPlayerException.
            mediaPlayer = Manager.createRealizedPlayer(file.toURI().toURL());
        } catch (CannotRealizeException e) {
            throw new IOException("cannot play " + file, e);
        }
        mediaPlayer.addControllerListener(new ControllerListener() {
            @Override
            public void controllerUpdate(ControllerEvent event) {
                if (event instanceof EndOfMediaEvent) {
                    // JMF reports controller events on its own thread, so the flag and buttons are
                    // changed on the Swing event thread.
                    SwingUtilities.invokeLater(new Runnable() {
                        @Override
                        public void run() {
                            playing = false;
                            // reset may have dropped the player before this runnable runs.
                            if (mediaPlayer != null) {
                                mediaPlayer.setMediaTime(new Time(0));
                            }
                            updateButtons();
                        }
                    });
                }
            }
        });
        updateButtons();
        if (start) {
            play();
        }
    }

    public boolean isLoaded() {
        return mediaPlayer != null;
    }

    public void play() {
        if (mediaPlayer != null) {
            mediaPlayer.start();
            playing = true;
            updateButtons();
        }
    }

    public void stop() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.setMediaTime(new Time(0));
        }
        playing = false;
        updateButtons();
    }

    /**
     * Stops and forgets the loaded media.
     */
    public void reset() {
        if (mediaPlayer != null) {
            try {
                mediaPlayer.stop();
                mediaPlayer.close();
            } catch (RuntimeException e) {
                LOG.debug("closing the media player", e);
            }
            mediaPlayer = null;
        }
        playing = false;
        updateButtons();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        updateButtons();
    }

    private void updateButtons() {
        // Play needs an enabled panel, no playback running, and either loaded media or a
        // replayable player; Stop is enabled only while playing.
        playButton.setEnabled(isEnabled() && !playing && (replayable || mediaPlayer != null));
        stopButton.setEnabled(isEnabled() && playing);
    }
}
