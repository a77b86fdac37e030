/*
 * Decodes a whole GIF into a list of full-canvas ARGB bitmaps plus a delay for each. read buffers
 * the stream into memory; decode walks the header and top-level blocks; each Graphic Control
 * Extension sets disposal, delay and transparency for the next image descriptor; readFrame
 * LZW-decodes the pixels and paints them onto a canvas array that persists across frames, so each
 * bitmap is a composite of everything drawn so far. Frames decoded before a runtime error are
 * kept. Afterwards callers step through frames with nextBitmap and getDelay.
 */
package cn.com.midelia.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import android.graphics.Bitmap;

/**
 * GIF动画解码: 读出每一帧的图片和停留时间
 */
public class GifOpenHelper {
	public static final int STATUS_OK = 0;
	public static final int STATUS_FORMAT_ERROR = 1;

	/**
	 * Entire file in memory; pos is the read cursor shared by every read helper, advanced on each
	 * byte consumed.
	 */
	private byte[] data;
	private int pos;
	/**
	 * Logical screen size from the header; the canvas and every bitmap use these dimensions, not
	 * the frame rectangles.
	 */
	private int width, height;
	/**
	 * Null when the header has no global color table, in which case frames without a local table
	 * paint nothing.
	 */
	private int[] globalTable;
	/**
	 * Shared canvas of width*height ARGB pixels, kept between frames; only disposal 2 clears part
	 * of it.
	 */
	private int[] image;
	private final List<Bitmap> frames = new ArrayList<Bitmap>();
	private final List<Integer> delays = new ArrayList<Integer>();
	/**
	 * Index of the frame last returned by nextBitmap; starting at 0 makes the first call return
	 * frame 1.
	 */
	private int current = 0;

	// 图形控制扩展
	private int dispose, lastDispose, delay, transIndex = -1;
	/**
	 * Rectangle of the previous frame, needed to clear its area when its disposal was 2.
	 */
	private int lastX, lastY, lastW, lastH;

	/**
	 * 读取GIF, 返回 STATUS_OK 或 STATUS_FORMAT_ERROR
	 */
	public int read(InputStream in) {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			// The whole stream is buffered before parsing, so memory use grows with file size.
			while ((n = in.read(buf)) != -1)
				out.write(buf, 0, n);
			in.close();
			data = out.toByteArray();
			decode();
		} catch (IOException e) {
			try { in.close(); } catch (IOException ignored) { }
			return STATUS_FORMAT_ERROR;
		} catch (RuntimeException e) {
			// 已读出的帧保留
		}
		// Status depends only on whether a frame was decoded: a non-GIF or imageless file gives
		// STATUS_FORMAT_ERROR, while a truncated file with at least one frame gives STATUS_OK.
		return frames.isEmpty() ? STATUS_FORMAT_ERROR : STATUS_OK;
	}

	/** 第一帧 */
	public Bitmap getImage() {
		return frames.isEmpty() ? null : frames.get(0);
	}

	public int getFrameCount() {
		return frames.size();
	}

	/** 第n帧的停留时间(毫秒) */
	public int getDelay(int n) {
		// Out-of-range indexes give -1 instead of throwing.
		return n >= 0 && n < delays.size() ? delays.get(n) : -1;
	}

	/** 依次取下一帧, 到最后一帧后从头开始 */
	public Bitmap nextBitmap() {
		if (frames.isEmpty())
			return null;
		// With 3 frames, successive calls return frames 1, 2, 0, 1; with one frame they always
		// return frame 0.
		current = (current + 1) % frames.size();
		return frames.get(current);
	}

	private int readByte() {
		// Masked to 0..255 because Java bytes are signed; reading past the end throws
		// ArrayIndexOutOfBoundsException, which read catches.
		return data[pos++] & 0xff;
	}

	private int readShort() {
		// Little-endian: bytes 0x40 then 0x01 give 0x0140, i.e. 320.
		return readByte() | (readByte() << 8);
	}

	private int[] readTable(int size) {
		int[] table = new int[size];
		for (int i = 0; i < size; i++)
			table[i] = 0xff000000 | (readByte() << 16) | (readByte() << 8) | readByte();
		return table;
	}

	private void skipBlocks() {
		int size;
		// A sub-block chain is a length byte and that many data bytes, repeated until a zero
		// length.
		while ((size = readByte()) > 0)
			pos += size;
	}

	private void decode() {
		// 13 bytes is the 6-byte signature plus the 7-byte logical screen descriptor; on failure
		// no frames are produced and read reports an error.
		if (data.length < 13 || !new String(data, 0, 3).equals("GIF"))
			return;
		// Skips the signature and version bytes.
		pos = 6;
		width = readShort();
		height = readShort();
		// Bit 7 flags a global color table; the low 3 bits N give 2 << N entries, e.g. N = 7 gives
		// 256.
		int packed = readByte();
		// Background color index and pixel aspect ratio are read and ignored.
		readByte();
		readByte();
		if ((packed & 0x80) != 0)
			globalTable = readTable(2 << (packed & 7));
		// Starts fully transparent black, since new int arrays are zero-filled.
		image = new int[width * height];
		while (pos < data.length) {
			int code = readByte();
			// 0x2C starts an image, 0x21 an extension; any other byte, including the 0x3B trailer,
			// stops decoding.
			if (code == 0x2C) {
				readFrame();
			} else if (code == 0x21) {
				// Only the Graphic Control Extension (label 0xF9) is parsed; its leading
				// block-size byte is skipped next.
				if (readByte() == 0xF9) {
					readByte();
					int p = readByte();
					// Bits 2 to 4 of the packed byte hold the disposal method and bit 0 the
					// transparency flag.
					dispose = (p & 0x1c) >> 2;
					// GIF delays are in hundredths of a second, so a stored 5 becomes 50 ms.
					delay = readShort() * 10;
					int t = readByte();
					transIndex = (p & 1) != 0 ? t : -1;
				}
				// Consumes the rest of the extension up to its zero terminator, and skips every
				// other extension type entirely.
				skipBlocks();
			} else {
				break;
			}
		}
	}

	private void readFrame() {
		// The frame rectangle is placed on the canvas at x, y and may be smaller than the canvas.
		int x = readShort(), y = readShort(), w = readShort(), h = readShort();
		int packed = readByte();
		boolean interlace = (packed & 0x40) != 0;
		// A local color table replaces the global one for this frame only.
		int[] table = (packed & 0x80) != 0 ? readTable(2 << (packed & 7)) : globalTable;
		// Returns w*h palette indexes in stream row order; with interlace these rows are remapped
		// below.
		byte[] pixels = decodePixels(w * h);
		// 上一帧的处理方式: 2 恢复为背景
		if (lastDispose == 2) {
			// Clipped to the canvas; 0 makes the area transparent. Any other disposal value leaves
			// the canvas as it is.
			for (int r = lastY; r < lastY + lastH && r < height; r++)
				for (int c = lastX; c < lastX + lastW && c < width; c++)
					image[r * width + c] = 0;
		}
		// Interlaced rows arrive in four passes: from row 0 step 8, row 4 step 8, row 2 step 4,
		// row 1 step 2. For h = 10 the order is 0, 8, 4, 2, 6, 1, 3, 5, 7, 9.
		int pass = 1, inc = 8, line = 0;
		for (int i = 0; i < h; i++) {
			int row = i;
			if (interlace) {
				if (line >= h) {
					pass++;
					line = pass == 2 ? 4 : pass == 3 ? 2 : 1;
					inc = pass == 2 ? 8 : pass == 3 ? 4 : 2;
				}
				row = line;
				line += inc;
			}
			int dy = y + row;
			// Rows beyond the canvas are skipped rather than written.
			if (dy >= height)
				continue;
			for (int j = 0; j < w; j++) {
				int index = pixels[i * w + j] & 0xff;
				// A transparent index leaves the previous canvas pixel visible; pixels past the
				// right edge or with indexes outside the table are skipped.
				if (index != transIndex && x + j < width && table != null && index < table.length)
					image[dy * width + x + j] = table[index];
			}
		}
		// Each bitmap takes its pixels from the canvas at this point, so later drawing does not
		// change frames already stored.
		frames.add(Bitmap.createBitmap(image, width, height, Bitmap.Config.ARGB_8888));
		delays.add(delay);
		// This frame's disposal and rectangle apply when the next frame is drawn.
		lastDispose = dispose;
		lastX = x;
		lastY = y;
		lastW = w;
		lastH = h;
		dispose = 0;
		transIndex = -1;
		delay = 0;
	}

	/** LZW解码一帧的像素索引 */
	private byte[] decodePixels(int count) {
		// Minimum code size, e.g. 8 for a 256-color image, giving clear code 256, end code 257 and
		// first free code 258 at 9-bit width.
		int minSize = readByte();
		ByteArrayOutputStream blocks = new ByteArrayOutputStream();
		int size;
		// Concatenates all data sub-blocks so codes can span block boundaries.
		while ((size = readByte()) > 0) {
			blocks.write(data, pos, size);
			pos += size;
		}
		byte[] in = blocks.toByteArray();
		byte[] out = new byte[count];
		int clear = 1 << minSize, end = clear + 1;
		// Dictionary capped at 4096 codes; each code is stored as a prefix code plus a last byte,
		// and stack holds one decoded string in reverse.
		short[] prefix = new short[4096];
		byte[] suffix = new byte[4096];
		byte[] stack = new byte[4097];
		int codeSize = minSize + 1, mask = (1 << codeSize) - 1, avail = clear + 2;
		int old = -1, first = 0, bits = 0, datum = 0, bi = 0, op = 0, sp = 0;
		// Codes below clear are single-byte roots whose value is their own index.
		for (int c = 0; c < clear; c++)
			suffix[c] = (byte) c;
		while (op < count) {
			if (sp == 0) {
				// Bits accumulate least significant first, as GIF packs codes.
				while (bits < codeSize) {
					// When input runs out, the partly filled output is returned; unwritten pixels
					// stay index 0.
					if (bi >= in.length)
						return out;
					datum |= (in[bi++] & 0xff) << bits;
					bits += 8;
				}
				// The low codeSize bits form the next code.
				int code = datum & mask;
				datum >>= codeSize;
				bits -= codeSize;
				// The end code stops decoding; any pixels not yet written stay index 0.
				if (code == end)
					break;
				// A clear code resets the code width and free slot, discarding learned entries.
				if (code == clear) {
					codeSize = minSize + 1;
					mask = (1 << codeSize) - 1;
					avail = clear + 2;
					old = -1;
					continue;
				}
				// The first code after a clear is always a root and is written directly.
				if (old == -1) {
					out[op++] = suffix[code];
					old = first = code;
					continue;
				}
				int in0 = code;
				// A code not yet in the table is the previous string plus its own first byte, so
				// that byte is pushed and the previous code is expanded.
				if (code >= avail) {
					stack[sp++] = (byte) first;
					code = old;
				}
				// Walks the prefix chain, pushing last bytes, until a root code is reached.
				while (code >= clear) {
					stack[sp++] = suffix[code];
					code = prefix[code];
				}
				first = suffix[code] & 0xff;
				stack[sp++] = (byte) first;
				// Adds the previous string plus this string's first byte; when avail hits a power
				// of two the width grows, e.g. at 512 with width 9 the mask goes from 511 to 1023.
				if (avail < 4096) {
					prefix[avail] = (short) old;
					suffix[avail] = (byte) first;
					avail++;
					if ((avail & mask) == 0 && avail < 4096) {
						codeSize++;
						mask += avail;
					}
				}
				// Remembers the raw code as read, not the one substituted in the not-yet-defined
				// case.
				old = in0;
			}
			// Pops one byte per iteration; a new code is read only after the stack is empty.
			out[op++] = stack[--sp];
		}
		return out;
	}
}
