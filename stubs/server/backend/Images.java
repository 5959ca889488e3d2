package backend;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageTypeSpecifier;
import javax.imageio.ImageWriter;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.metadata.IIOMetadataNode;
import javax.imageio.stream.ImageOutputStream;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Pixel work for the backend stand-in ({@link Backend}), for tests and the start driver only.
 * Only javax.imageio and java.awt.image.BufferedImage are used (no Graphics2D, no fonts), so it
 * runs headless. Every image is handled as TYPE_INT_ARGB.
 */
final class Images {
    private Images() {
    }

    static final String TEXT_KEY = "watermark";

    // ------------------------------------------------------------------ codec

    static BufferedImage read(byte[] bytes) {
        try {
            BufferedImage img = ImageIO.read(new ByteArrayInputStream(bytes));
            if (img == null) {
                throw new IllegalArgumentException("not a readable image");
            }
            return argb(img);
        } catch (IOException e) {
            throw new IllegalArgumentException("not a readable image: " + e.getMessage());
        }
    }

    static BufferedImage argb(BufferedImage img) {
        if (img.getType() == BufferedImage.TYPE_INT_ARGB) {
            return img;
        }
        BufferedImage out = new BufferedImage(img.getWidth(), img.getHeight(), BufferedImage.TYPE_INT_ARGB);
        int w = img.getWidth();
        int h = img.getHeight();
        int[] row = new int[w];
        for (int y = 0; y < h; y++) {
            img.getRGB(0, y, w, 1, row, 0, w);
            out.setRGB(0, y, w, 1, row, 0, w);
        }
        return out;
    }

    static byte[] png(BufferedImage img) {
        return png(img, null);
    }

    /** PNG bytes; a non-null text goes into an iTXt chunk with keyword {@link #TEXT_KEY}. */
    static byte[] png(BufferedImage img, String text) {
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            if (text == null) {
                ImageIO.write(img, "png", bos);
                return bos.toByteArray();
            }
            Iterator<ImageWriter> it = ImageIO.getImageWritersByFormatName("png");
            ImageWriter writer = it.next();
            ImageTypeSpecifier type = ImageTypeSpecifier.createFromRenderedImage(img);
            IIOMetadata meta = writer.getDefaultImageMetadata(type, null);
            String fmt = "javax_imageio_png_1.0";
            IIOMetadataNode root = new IIOMetadataNode(fmt);
            IIOMetadataNode itxt = new IIOMetadataNode("iTXt");
            IIOMetadataNode entry = new IIOMetadataNode("iTXtEntry");
            entry.setAttribute("keyword", TEXT_KEY);
            entry.setAttribute("compressionFlag", "FALSE");
            entry.setAttribute("compressionMethod", "0");
            entry.setAttribute("languageTag", "");
            entry.setAttribute("translatedKeyword", "");
            entry.setAttribute("text", text);
            itxt.appendChild(entry);
            root.appendChild(itxt);
            meta.mergeTree(fmt, root);
            try (ImageOutputStream ios = ImageIO.createImageOutputStream(bos)) {
                writer.setOutput(ios);
                writer.write(null, new IIOImage(img, null, meta), null);
            } finally {
                writer.dispose();
            }
            return bos.toByteArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The iTXt/tEXt text stored under {@link #TEXT_KEY}, or null. */
    static String pngText(byte[] bytes) {
        try (javax.imageio.stream.ImageInputStream in = ImageIO.createImageInputStream(new ByteArrayInputStream(bytes))) {
            Iterator<javax.imageio.ImageReader> it = ImageIO.getImageReaders(in);
            if (!it.hasNext()) {
                return null;
            }
            javax.imageio.ImageReader reader = it.next();
            try {
                reader.setInput(in);
                IIOMetadata meta = reader.getImageMetadata(0);
                if (meta == null || !"png".equalsIgnoreCase(reader.getFormatName())) {
                    return null;
                }
                Node root = meta.getAsTree("javax_imageio_png_1.0");
                return findText(root);
            } finally {
                reader.dispose();
            }
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    private static String findText(Node node) {
        if (node instanceof IIOMetadataNode) {
            IIOMetadataNode n = (IIOMetadataNode) node;
            String name = n.getNodeName();
            if (("iTXtEntry".equals(name) || "tEXtEntry".equals(name)) && TEXT_KEY.equals(n.getAttribute("keyword"))) {
                return "iTXtEntry".equals(name) ? n.getAttribute("text") : n.getAttribute("value");
            }
        }
        NodeList kids = node.getChildNodes();
        for (int i = 0; i < kids.getLength(); i++) {
            String t = findText(kids.item(i));
            if (t != null) {
                return t;
            }
        }
        return null;
    }

    // ------------------------------------------------------------------ colour helpers

    static int a(int c) { return (c >>> 24) & 0xff; }
    static int r(int c) { return (c >> 16) & 0xff; }
    static int g(int c) { return (c >> 8) & 0xff; }
    static int b(int c) { return c & 0xff; }

    static int argb(int a, int r, int g, int b) {
        return (clamp(a) << 24) | (clamp(r) << 16) | (clamp(g) << 8) | clamp(b);
    }

    static int clamp(int v) {
        return v < 0 ? 0 : Math.min(255, v);
    }

    static int parseColor(String s) {
        String h = s.startsWith("#") ? s.substring(1) : s;
        long v = Long.parseLong(h, 16);
        if (h.length() <= 6) {
            v |= 0xff000000L;
        }
        return (int) v;
    }

    /** Alpha-blends colour src (with extra opacity k in 0..1) over dst. */
    static int over(int dst, int src, double k) {
        double sa = a(src) / 255.0 * k;
        double da = a(dst) / 255.0;
        double oa = sa + da * (1 - sa);
        if (oa <= 0) {
            return 0;
        }
        int or = (int) Math.round((r(src) * sa + r(dst) * da * (1 - sa)) / oa);
        int og = (int) Math.round((g(src) * sa + g(dst) * da * (1 - sa)) / oa);
        int ob = (int) Math.round((b(src) * sa + b(dst) * da * (1 - sa)) / oa);
        return argb((int) Math.round(oa * 255), or, og, ob);
    }

    static double dist(int c1, int c2) {
        int dr = r(c1) - r(c2);
        int dg = g(c1) - g(c2);
        int db = b(c1) - b(c2);
        return Math.sqrt(dr * dr + dg * dg + db * db);
    }

    // ------------------------------------------------------------------ geometry

    static BufferedImage blank(int w, int h, int color) {
        BufferedImage out = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        int[] row = new int[w];
        java.util.Arrays.fill(row, color);
        for (int y = 0; y < h; y++) {
            out.setRGB(0, y, w, 1, row, 0, w);
        }
        return out;
    }

    static BufferedImage copy(BufferedImage img) {
        BufferedImage out = new BufferedImage(img.getWidth(), img.getHeight(), BufferedImage.TYPE_INT_ARGB);
        int[] px = img.getRGB(0, 0, img.getWidth(), img.getHeight(), null, 0, img.getWidth());
        out.setRGB(0, 0, img.getWidth(), img.getHeight(), px, 0, img.getWidth());
        return out;
    }

    static BufferedImage crop(BufferedImage img, int x, int y, int w, int h) {
        x = Math.max(0, Math.min(x, img.getWidth() - 1));
        y = Math.max(0, Math.min(y, img.getHeight() - 1));
        w = Math.max(1, Math.min(w, img.getWidth() - x));
        h = Math.max(1, Math.min(h, img.getHeight() - y));
        BufferedImage out = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        int[] px = img.getRGB(x, y, w, h, null, 0, w);
        out.setRGB(0, 0, w, h, px, 0, w);
        return out;
    }

    /** Bilinear rescale (straight alpha, channels weighted by alpha). */
    static BufferedImage scale(BufferedImage src, int w, int h) {
        w = Math.max(1, w);
        h = Math.max(1, h);
        int sw = src.getWidth();
        int sh = src.getHeight();
        int[] in = src.getRGB(0, 0, sw, sh, null, 0, sw);
        int[] out = new int[w * h];
        double fx = (double) sw / w;
        double fy = (double) sh / h;
        for (int y = 0; y < h; y++) {
            double sy = Math.max(0, (y + 0.5) * fy - 0.5);
            int y0 = Math.min((int) sy, sh - 1);
            int y1 = Math.min(y0 + 1, sh - 1);
            double ty = sy - y0;
            for (int x = 0; x < w; x++) {
                double sx = Math.max(0, (x + 0.5) * fx - 0.5);
                int x0 = Math.min((int) sx, sw - 1);
                int x1 = Math.min(x0 + 1, sw - 1);
                double tx = sx - x0;
                int c00 = in[y0 * sw + x0], c10 = in[y0 * sw + x1], c01 = in[y1 * sw + x0], c11 = in[y1 * sw + x1];
                double w00 = (1 - tx) * (1 - ty), w10 = tx * (1 - ty), w01 = (1 - tx) * ty, w11 = tx * ty;
                double a00 = a(c00) * w00, a10 = a(c10) * w10, a01 = a(c01) * w01, a11 = a(c11) * w11;
                double as = a00 + a10 + a01 + a11;
                if (as <= 0) {
                    out[y * w + x] = 0;
                    continue;
                }
                double rr = (r(c00) * a00 + r(c10) * a10 + r(c01) * a01 + r(c11) * a11) / as;
                double gg = (g(c00) * a00 + g(c10) * a10 + g(c01) * a01 + g(c11) * a11) / as;
                double bb = (b(c00) * a00 + b(c10) * a10 + b(c01) * a01 + b(c11) * a11) / as;
                out[y * w + x] = argb((int) Math.round(as), (int) Math.round(rr), (int) Math.round(gg), (int) Math.round(bb));
            }
        }
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        img.setRGB(0, 0, w, h, out, 0, w);
        return img;
    }

    /** Rescales by factor, keeping the longer side at most maxSide. */
    static BufferedImage scaleBy(BufferedImage src, double factor, int maxSide) {
        double f = factor;
        int longer = Math.max(src.getWidth(), src.getHeight());
        if (longer * f > maxSide) {
            f = (double) maxSide / longer;
        }
        return scale(src, (int) Math.round(src.getWidth() * f), (int) Math.round(src.getHeight() * f));
    }

    /** Centre crop to the aspect of w:h, then rescale to exactly w x h (like "cover"). */
    static BufferedImage cover(BufferedImage src, int w, int h) {
        double target = (double) w / h;
        int sw = src.getWidth();
        int sh = src.getHeight();
        int cw = sw;
        int ch = sh;
        if ((double) sw / sh > target) {
            cw = (int) Math.round(sh * target);
        } else {
            ch = (int) Math.round(sw / target);
        }
        return scale(crop(src, (sw - cw) / 2, (sh - ch) / 2, cw, ch), w, h);
    }

    /** Draws src scaled to w x h at (x,y) over dst with opacity k. */
    static void draw(BufferedImage dst, BufferedImage src, int x, int y, int w, int h, double k) {
        BufferedImage s = (src.getWidth() == w && src.getHeight() == h) ? src : scale(src, w, h);
        for (int yy = 0; yy < h; yy++) {
            int dy = y + yy;
            if (dy < 0 || dy >= dst.getHeight()) {
                continue;
            }
            for (int xx = 0; xx < w; xx++) {
                int dx = x + xx;
                if (dx < 0 || dx >= dst.getWidth()) {
                    continue;
                }
                dst.setRGB(dx, dy, over(dst.getRGB(dx, dy), s.getRGB(xx, yy), k));
            }
        }
    }

    /** Three passes of a box blur with the given radius, inside the rectangle only. */
    static void blur(BufferedImage img, int x, int y, int w, int h, int radius) {
        BufferedImage part = crop(img, x, y, w, h);
        x = Math.max(0, Math.min(x, img.getWidth() - 1));
        y = Math.max(0, Math.min(y, img.getHeight() - 1));
        int pw = part.getWidth();
        int ph = part.getHeight();
        int[] px = part.getRGB(0, 0, pw, ph, null, 0, pw);
        for (int pass = 0; pass < 3; pass++) {
            px = boxPass(px, pw, ph, radius, true);
            px = boxPass(px, pw, ph, radius, false);
        }
        img.setRGB(x, y, pw, ph, px, 0, pw);
    }

    private static int[] boxPass(int[] px, int w, int h, int rad, boolean horizontal) {
        int[] out = new int[px.length];
        int lines = horizontal ? h : w;
        int len = horizontal ? w : h;
        for (int l = 0; l < lines; l++) {
            for (int i = 0; i < len; i++) {
                long sa = 0, sr = 0, sg = 0, sb = 0;
                int n = 0;
                for (int k = Math.max(0, i - rad); k <= Math.min(len - 1, i + rad); k++) {
                    int c = horizontal ? px[l * w + k] : px[k * w + l];
                    sa += a(c);
                    sr += r(c);
                    sg += g(c);
                    sb += b(c);
                    n++;
                }
                int idx = horizontal ? l * w + i : i * w + l;
                out[idx] = argb((int) (sa / n), (int) (sr / n), (int) (sg / n), (int) (sb / n));
            }
        }
        return out;
    }

    /** Per-channel min-max stretch of the colour channels (alpha untouched). */
    static BufferedImage stretch(BufferedImage img) {
        int w = img.getWidth();
        int h = img.getHeight();
        int[] px = img.getRGB(0, 0, w, h, null, 0, w);
        int lo = 255, hi = 0;
        for (int c : px) {
            int l = (r(c) + g(c) + b(c)) / 3;
            lo = Math.min(lo, l);
            hi = Math.max(hi, l);
        }
        if (hi - lo < 1) {
            return img;
        }
        double k = 255.0 / (hi - lo);
        for (int i = 0; i < px.length; i++) {
            int c = px[i];
            px[i] = argb(a(c), (int) ((r(c) - lo) * k), (int) ((g(c) - lo) * k), (int) ((b(c) - lo) * k));
        }
        BufferedImage out = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        out.setRGB(0, 0, w, h, px, 0, w);
        return out;
    }

    static BufferedImage gradient(int w, int h, int from, int to, String pattern) {
        BufferedImage out = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        int[] px = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                double t;
                switch (pattern == null ? "" : pattern) {
                    case "diagonal":
                        t = (x / (double) Math.max(1, w - 1) + y / (double) Math.max(1, h - 1)) / 2;
                        break;
                    case "radial": {
                        double dx = (x - w / 2.0) / (w / 2.0);
                        double dy = (y - h / 2.0) / (h / 2.0);
                        t = Math.min(1, Math.sqrt(dx * dx + dy * dy) / Math.sqrt(2));
                        break;
                    }
                    case "stripes":
                        t = ((x + y) / Math.max(8, w / 12)) % 2 == 0 ? 0 : 1;
                        break;
                    case "dots": {
                        int cell = Math.max(8, w / 10);
                        double cx = (x % cell) - cell / 2.0;
                        double cy = (y % cell) - cell / 2.0;
                        t = Math.sqrt(cx * cx + cy * cy) < cell / 4.0 ? 1 : 0;
                        break;
                    }
                    case "solid":
                        t = 0;
                        break;
                    default:
                        t = y / (double) Math.max(1, h - 1);
                }
                px[y * w + x] = mix(from, to, t);
            }
        }
        out.setRGB(0, 0, w, h, px, 0, w);
        return out;
    }

    static int mix(int c1, int c2, double t) {
        return argb((int) Math.round(a(c1) + (a(c2) - a(c1)) * t), (int) Math.round(r(c1) + (r(c2) - r(c1)) * t),
                (int) Math.round(g(c1) + (g(c2) - g(c1)) * t), (int) Math.round(b(c1) + (b(c2) - b(c1)) * t));
    }

    // ------------------------------------------------------------------ segmentation

    /** Mean colour of a size x size patch at each corner. */
    static int[] cornerColours(BufferedImage img) {
        int w = img.getWidth();
        int h = img.getHeight();
        int p = Math.max(1, Math.min(8, Math.min(w, h) / 10));
        int[][] origins = {{0, 0}, {w - p, 0}, {0, h - p}, {w - p, h - p}};
        int[] out = new int[4];
        for (int i = 0; i < 4; i++) {
            long sr = 0, sg = 0, sb = 0;
            int n = 0;
            for (int y = origins[i][1]; y < origins[i][1] + p; y++) {
                for (int x = origins[i][0]; x < origins[i][0] + p; x++) {
                    int c = img.getRGB(x, y);
                    sr += r(c);
                    sg += g(c);
                    sb += b(c);
                    n++;
                }
            }
            out[i] = argb(255, (int) (sr / n), (int) (sg / n), (int) (sb / n));
        }
        return out;
    }

    /**
     * Foreground opacity per pixel (0..1): pixels whose colour lies within {@code near} of a
     * corner colour and that connect to the border through such pixels are background (0); the
     * band between near and far gets a soft edge; everything else is foreground (1). Already
     * transparent pixels stay background.
     */
    static float[] segmentMask(BufferedImage img) {
        int w = img.getWidth();
        int h = img.getHeight();
        int[] px = img.getRGB(0, 0, w, h, null, 0, w);
        int[] corners = cornerColours(img);
        double near = 40;
        double far = 80;
        double[] d = new double[w * h];
        for (int i = 0; i < px.length; i++) {
            double m = Double.MAX_VALUE;
            for (int c : corners) {
                m = Math.min(m, dist(px[i], c));
            }
            d[i] = a(px[i]) < 16 ? 0 : m;
        }
        float[] mask = new float[w * h];
        java.util.Arrays.fill(mask, 1f);
        boolean[] seen = new boolean[w * h];
        ArrayDeque<Integer> queue = new ArrayDeque<>();
        for (int x = 0; x < w; x++) {
            seed(queue, seen, d, x, near, w);
            seed(queue, seen, d, (h - 1) * w + x, near, w);
        }
        for (int y = 0; y < h; y++) {
            seed(queue, seen, d, y * w, near, w);
            seed(queue, seen, d, y * w + w - 1, near, w);
        }
        while (!queue.isEmpty()) {
            int i = queue.poll();
            mask[i] = 0f;
            int x = i % w;
            int y = i / w;
            if (x > 0) seed(queue, seen, d, i - 1, near, w);
            if (x < w - 1) seed(queue, seen, d, i + 1, near, w);
            if (y > 0) seed(queue, seen, d, i - w, near, w);
            if (y < h - 1) seed(queue, seen, d, i + w, near, w);
        }
        // soft edge: foreground pixels next to background that are still fairly close in colour
        for (int i = 0; i < mask.length; i++) {
            if (mask[i] == 1f && d[i] < far) {
                int x = i % w;
                int y = i / w;
                boolean edge = (x > 0 && mask[i - 1] == 0f) || (x < w - 1 && mask[i + 1] == 0f)
                        || (y > 0 && mask[i - w] == 0f) || (y < h - 1 && mask[i + w] == 0f);
                if (edge) {
                    mask[i] = (float) ((d[i] - near) / (far - near));
                }
            }
        }
        return mask;
    }

    private static void seed(ArrayDeque<Integer> q, boolean[] seen, double[] d, int i, double near, int w) {
        if (!seen[i] && d[i] < near) {
            seen[i] = true;
            q.add(i);
        }
    }

    static double coverage(float[] mask) {
        double s = 0;
        for (float m : mask) {
            s += m;
        }
        return s / mask.length;
    }

    /** Bounding box {x, y, w, h} of mask values above 0.5, or null when there are none. */
    static int[] bbox(float[] mask, int w, int h) {
        int x0 = w, y0 = h, x1 = -1, y1 = -1;
        for (int i = 0; i < mask.length; i++) {
            if (mask[i] > 0.5f) {
                int x = i % w;
                int y = i / w;
                x0 = Math.min(x0, x);
                y0 = Math.min(y0, y);
                x1 = Math.max(x1, x);
                y1 = Math.max(y1, y);
            }
        }
        return x1 < 0 ? null : new int[]{x0, y0, x1 - x0 + 1, y1 - y0 + 1};
    }

    /** Connected foreground components (4-neighbour, mask > 0.5) at least minPixels big, largest first. */
    static List<boolean[]> components(float[] mask, int w, int h, int minPixels) {
        int[] label = new int[mask.length];
        List<boolean[]> out = new ArrayList<>();
        List<Integer> sizes = new ArrayList<>();
        int next = 1;
        ArrayDeque<Integer> q = new ArrayDeque<>();
        for (int s = 0; s < mask.length; s++) {
            if (mask[s] <= 0.5f || label[s] != 0) {
                continue;
            }
            boolean[] comp = new boolean[mask.length];
            int size = 0;
            label[s] = next;
            q.add(s);
            while (!q.isEmpty()) {
                int i = q.poll();
                comp[i] = true;
                size++;
                int x = i % w;
                int y = i / w;
                int[] nb = {x > 0 ? i - 1 : -1, x < w - 1 ? i + 1 : -1, y > 0 ? i - w : -1, y < h - 1 ? i + w : -1};
                for (int n : nb) {
                    if (n >= 0 && label[n] == 0 && mask[n] > 0.5f) {
                        label[n] = next;
                        q.add(n);
                    }
                }
            }
            next++;
            if (size >= minPixels) {
                int pos = 0;
                while (pos < sizes.size() && sizes.get(pos) >= size) {
                    pos++;
                }
                sizes.add(pos, size);
                out.add(pos, comp);
            }
        }
        return out;
    }

    /** The image with its alpha multiplied by the mask. */
    static BufferedImage applyMask(BufferedImage img, float[] mask) {
        int w = img.getWidth();
        int h = img.getHeight();
        int[] px = img.getRGB(0, 0, w, h, null, 0, w);
        for (int i = 0; i < px.length; i++) {
            int c = px[i];
            px[i] = argb(Math.round(a(c) * mask[i]), r(c), g(c), b(c));
        }
        BufferedImage out = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        out.setRGB(0, 0, w, h, px, 0, w);
        return out;
    }

    // ------------------------------------------------------------------ hidden data (least significant bits)

    /**
     * Writes magic + length + payload into the lowest bit of one channel (shift 0 = blue,
     * 8 = green), pixel after pixel in raster order. Returns false when the image is too small.
     */
    static boolean embedBits(BufferedImage img, String magic, byte[] payload, int shift) {
        byte[] m = magic.getBytes(StandardCharsets.US_ASCII);
        byte[] all = new byte[m.length + 4 + payload.length];
        System.arraycopy(m, 0, all, 0, m.length);
        int n = payload.length;
        all[m.length] = (byte) (n >>> 24);
        all[m.length + 1] = (byte) (n >>> 16);
        all[m.length + 2] = (byte) (n >>> 8);
        all[m.length + 3] = (byte) n;
        System.arraycopy(payload, 0, all, m.length + 4, n);
        int w = img.getWidth();
        int h = img.getHeight();
        if ((long) all.length * 8 > (long) w * h) {
            return false;
        }
        int[] px = img.getRGB(0, 0, w, h, null, 0, w);
        for (int bit = 0; bit < all.length * 8; bit++) {
            int v = (all[bit / 8] >> (7 - bit % 8)) & 1;
            px[bit] = (px[bit] & ~(1 << shift)) | (v << shift);
        }
        img.setRGB(0, 0, w, h, px, 0, w);
        return true;
    }

    /** Reads what {@link #embedBits} wrote, or null when the magic is absent. */
    static byte[] extractBits(BufferedImage img, String magic, int shift) {
        byte[] m = magic.getBytes(StandardCharsets.US_ASCII);
        int w = img.getWidth();
        int h = img.getHeight();
        int total = w * h;
        if (total < (m.length + 4) * 8) {
            return null;
        }
        int[] px = img.getRGB(0, 0, w, h, null, 0, w);
        byte[] head = readBits(px, 0, m.length + 4, shift);
        for (int i = 0; i < m.length; i++) {
            if (head[i] != m[i]) {
                return null;
            }
        }
        int n = ((head[m.length] & 0xff) << 24) | ((head[m.length + 1] & 0xff) << 16)
                | ((head[m.length + 2] & 0xff) << 8) | (head[m.length + 3] & 0xff);
        if (n < 0 || (long) (m.length + 4 + n) * 8 > total) {
            return null;
        }
        return readBits(px, (m.length + 4) * 8, n, shift);
    }

    private static byte[] readBits(int[] px, int startBit, int bytes, int shift) {
        byte[] out = new byte[bytes];
        for (int i = 0; i < bytes * 8; i++) {
            int v = (px[startBit + i] >> shift) & 1;
            out[i / 8] |= (byte) (v << (7 - i % 8));
        }
        return out;
    }

    // ------------------------------------------------------------------ text (built-in 5x7 font)

    private static final String GLYPH_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789 .,-_:!?/()'\"+=#";
    private static final String[] GLYPHS = {
        ".###.#...##...#######...##...##...#", // A
        "####.#...##...#####.#...##...#####.", // B
        ".###.#...##....#....#....#...#.###.", // C
        "####.#...##...##...##...##...#####.", // D
        "######....#....####.#....#....#####", // E
        "######....#....####.#....#....#....", // F
        ".###.#...##....#.####...##...#.####", // G
        "#...##...##...#######...##...##...#", // H
        ".###...#....#....#....#....#...###.", // I
        "..###...#....#....#....#.#..#..##..", // J
        "#...##..#.#.#..##...#.#..#..#.#...#", // K
        "#....#....#....#....#....#....#####", // L
        "#...###.###.#.##.#.##...##...##...#", // M
        "#...##...###..##.#.##..###...##...#", // N
        ".###.#...##...##...##...##...#.###.", // O
        "####.#...##...#####.#....#....#....", // P
        ".###.#...##...##...##.#.##..#..##.#", // Q
        "####.#...##...#####.#.#..#..#.#...#", // R
        ".#####....#.....###.....#....#####.", // S
        "#####..#....#....#....#....#....#..", // T
        "#...##...##...##...##...##...#.###.", // U
        "#...##...##...##...##...#.#.#...#..", // V
        "#...##...##...##.#.##.#.##.#.#.#.#.", // W
        "#...##...#.#.#...#...#.#.#...##...#", // X
        "#...##...#.#.#...#....#....#....#..", // Y
        "#####....#...#...#...#...#....#####", // Z
        ".###.#...##..###.#.###..##...#.###.", // 0
        "..#...##....#....#....#....#...###.", // 1
        ".###.#...#....#...#...#...#...#####", // 2
        "#####...#...#.....#.....##...#.###.", // 3
        "...#...##..#.#.#..#.#####...#....#.", // 4
        "######....####.....#....##...#.###.", // 5
        "..##..#...#....####.#...##...#.###.", // 6
        "#####....#...#...#...#....#....#...", // 7
        ".###.#...##...#.###.#...##...#.###.", // 8
        ".###.#...##...#.####....#...#..##..", // 9
        "...................................", //  
        "..........................##...##..", // .
        ".....................##....#...#...", // ,
        "...............#####...............", // -
        "..............................#####", // _
        "......##...##........##...##.......", // :
        "..#....#....#....#....#.........#..", // !
        ".###.#...#....#...#...#.........#..", // ?
        ".........#...#...#...#...#.........", // /
        "...#...#...#....#....#.....#.....#.", // (
        ".#.....#.....#....#....#...#...#...", // )
        "..#....#...........................", // '
        ".#.#..#.#..........................", // "
        ".......#....#..#####..#....#.......", // +
        "..........#####.....#####..........", // =
        ".#.#.#####.#.#..#.#.#####.#.#......", // #
    };
    private static final String BOX = "######...##...##...##...##...######";

    private static String glyph(char ch) {
        char c = Character.toUpperCase(ch);
        int i = GLYPH_CHARS.indexOf(c);
        String g = i >= 0 && i < GLYPHS.length ? GLYPHS[i] : BOX;
        return g;
    }

    /**
     * Renders text with the built-in 5x7 font (letters, digits, common punctuation; other
     * characters, e.g. CJK, become a box) at the given pixel scale, wrapping at maxCols.
     */
    static BufferedImage renderText(String text, int scale, int maxCols, int fg, int bg) {
        List<String> lines = new ArrayList<>();
        for (String para : text.split("\n", -1)) {
            int[] cps = para.codePoints().toArray();
            if (cps.length == 0) {
                lines.add("");
            }
            for (int i = 0; i < cps.length; i += maxCols) {
                lines.add(new String(cps, i, Math.min(maxCols, cps.length - i)));
            }
        }
        int cols = 1;
        for (String l : lines) {
            cols = Math.max(cols, (int) l.codePoints().count());
        }
        int cw = 6 * scale;
        int ch = 9 * scale;
        int pad = 2 * scale;
        BufferedImage img = blank(cols * cw + 2 * pad, lines.size() * ch + 2 * pad, bg);
        for (int li = 0; li < lines.size(); li++) {
            int[] cps = lines.get(li).codePoints().toArray();
            for (int ci = 0; ci < cps.length; ci++) {
                String g = cps[ci] < 0x10000 ? glyph((char) cps[ci]) : BOX;
                for (int gy = 0; gy < 7; gy++) {
                    for (int gx = 0; gx < 5; gx++) {
                        if (g.charAt(gy * 5 + gx) == '#') {
                            int x0 = pad + ci * cw + gx * scale;
                            int y0 = pad + li * ch + gy * scale;
                            for (int yy = 0; yy < scale; yy++) {
                                for (int xx = 0; xx < scale; xx++) {
                                    img.setRGB(x0 + xx, y0 + yy, fg);
                                }
                            }
                        }
                    }
                }
            }
        }
        return img;
    }

    /** Diagonal translucent "SAMPLE" marks over the whole picture (the watermarked preview). */
    static BufferedImage sampleMark(BufferedImage img) {
        BufferedImage out = copy(img);
        int w = out.getWidth();
        int h = out.getHeight();
        int scale = Math.max(1, w / 80);
        BufferedImage word = renderText("SAMPLE", scale, 40, 0xff888888, 0x00000000);
        int stepX = word.getWidth() + 6 * scale;
        int stepY = word.getHeight() * 3;
        int row = 0;
        for (int y = -stepY / 2; y < h; y += stepY, row++) {
            for (int x = (row % 2) * stepX / 2 - stepX / 2; x < w; x += stepX) {
                draw(out, word, x, y, word.getWidth(), word.getHeight(), 0.45);
            }
        }
        return out;
    }
}
