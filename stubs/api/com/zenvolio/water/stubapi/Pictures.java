// Stand-in for the app's HTTP API server, which cannot be had here: captcha and placeholder PNGs drawn with headless java.awt.
package com.zenvolio.water.stubapi;

import javax.imageio.ImageIO;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.concurrent.ThreadLocalRandom;

final class Pictures {
    private static final String CAPTCHA_CHARS = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789"; // no 0/O/1/I

    static {
        System.setProperty("java.awt.headless", "true");
    }

    private Pictures() {
    }

    static String captchaText() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 4; i++) sb.append(CAPTCHA_CHARS.charAt(ThreadLocalRandom.current().nextInt(CAPTCHA_CHARS.length())));
        return sb.toString();
    }

    /** 120x40: the text over a few noise lines. */
    static byte[] captcha(String text) {
        ThreadLocalRandom rnd = ThreadLocalRandom.current();
        BufferedImage img = new BufferedImage(120, 40, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = start(img, new Color(235, 240, 245));
        g.setStroke(new BasicStroke(1.5f));
        for (int i = 0; i < 6; i++) {
            g.setColor(new Color(rnd.nextInt(100, 200), rnd.nextInt(100, 200), rnd.nextInt(100, 200)));
            g.drawLine(rnd.nextInt(120), rnd.nextInt(40), rnd.nextInt(120), rnd.nextInt(40));
        }
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 26));
        for (int i = 0; i < text.length(); i++) {
            g.setColor(new Color(rnd.nextInt(20, 90), rnd.nextInt(20, 90), rnd.nextInt(60, 140)));
            g.drawString(String.valueOf(text.charAt(i)), 10 + i * 27, 30 + rnd.nextInt(-3, 4));
        }
        return png(img, g);
    }

    /** 160x160 in a colour taken from the name's hash, with the name written on it. */
    static byte[] placeholder(String name) {
        int h = name.hashCode();
        Color bg = new Color(80 + (h & 0x7f), 80 + ((h >> 8) & 0x7f), 80 + ((h >> 16) & 0x7f));
        BufferedImage img = new BufferedImage(160, 160, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = start(img, bg);
        g.setColor(Color.WHITE);
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 16));
        int w = g.getFontMetrics().stringWidth(name);
        g.drawString(name, Math.max(4, (160 - w) / 2), 86);
        return png(img, g);
    }

    private static Graphics2D start(BufferedImage img, Color bg) {
        Graphics2D g = img.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setColor(bg);
        g.fillRect(0, 0, img.getWidth(), img.getHeight());
        return g;
    }

    private static byte[] png(BufferedImage img, Graphics2D g) {
        g.dispose();
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
