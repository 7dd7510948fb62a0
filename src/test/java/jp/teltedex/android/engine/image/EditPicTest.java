/*
 * Tests EditPic's effects on tiny RGB images. Each test loads pixels through EditPicParam, runs
 * one edit method, reads the edited buffer back and compares each pixel with a value worked out by
 * hand. Pixels are packed three bytes each, row by row, so pixel n starts at index 3n.
 */
package jp.teltedex.android.engine.image;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Method;

import org.junit.Test;

/**
 * The effects on small RGB images. Colours go through 16-bit Y, H and S and back, and the way
 * back rounds, so each channel is allowed one step off the exact value.
 */
public class EditPicTest {

	private static EditPic load(int width, int height, int... rgb) {
		byte[] buff = new byte[rgb.length];
		for (int i = 0; i < rgb.length; i++) {
			buff[i] = (byte) rgb[i];
		}
		EditPicParam in = new EditPicParam();
		in.setWidth(width);
		in.setHight(height);
		in.setBuff(buff);
		EditPic pic = new EditPic();
		pic.setEditPic(in);
		return pic;
	}

	/** A 3x3 grey image: centre, the four direct neighbours, the four corners. */
	private static EditPic grey(int centre, int side, int corner) {
		// Row-major 3x3 order puts the centre at pixel 4, the sides at pixels 1, 3, 5 and 7, and
		// the corners at 0, 2, 6 and 8; i / 3 repeats each grey value into R, G and B.
		int[] v = {corner, side, corner, side, centre, side, corner, side, corner};
		int[] rgb = new int[27];
		for (int i = 0; i < 27; i++) {
			rgb[i] = v[i / 3];
		}
		return load(3, 3, rgb);
	}

	private static int[] result(EditPic pic) {
		EditPicParam out = new EditPicParam();
		pic.getEditPic(out);
		byte[] buff = out.getBuff();
		int[] rgb = new int[buff.length];
		for (int i = 0; i < buff.length; i++) {
			// The byte cast stores values above 127 as negatives, and masking undoes it, so 200
			// read back as -56 becomes 200 again.
			rgb[i] = buff[i] & 0xff;
		}
		return rgb;
	}

	private static void assertPixel(double r, double g, double b, int[] rgb, int pixel) {
		assertEquals(r, rgb[pixel * 3], 1.0);
		assertEquals(g, rgb[pixel * 3 + 1], 1.0);
		assertEquals(b, rgb[pixel * 3 + 2], 1.0);
	}

	@Test
	public void noChangeGivesTheImageBack() {
		EditPic pic = load(2, 1, 200, 100, 50, 10, 220, 30);
		pic.edit_noChange();
		int[] rgb = result(pic);
		assertPixel(200, 100, 50, rgb, 0);
		assertPixel(10, 220, 30, rgb, 1);
	}

	@Test
	public void monochromeKeepsTheBrightestChannelInAllThree() {
		EditPic pic = load(2, 1, 200, 100, 50, 10, 220, 30);
		pic.edit_monochrome();
		int[] rgb = result(pic);
		assertPixel(200, 200, 200, rgb, 0);
		assertPixel(220, 220, 220, rgb, 1);
	}

	@Test
	public void sepiaFixesHueAt40DegreesAndSaturationAt100Of255() {
		EditPic pic = load(1, 1, 200, 100, 50);
		pic.edit_sepia();
		double s = 100 / 255.0;
		// Hue 40 lies between red and yellow, so red stays the largest channel at 200, blue drops
		// to 200 × (1 − 100/255) ≈ 121.6, and green drops to 200 × (1 − s/3) ≈ 173.9.
		double rate = 1 - 40 / 60.0;
		assertPixel(200, 200 * (1 - s * rate), 200 * (1 - s), result(pic), 0);
	}

	@Test
	public void shadeOffAveragesTheNineNeighboursAndKeepsTheBorder() {
		EditPic pic = grey(255, 0, 90);
		pic.edit_shade_off();
		int[] rgb = result(pic);
		// The centre becomes (255 + 4 × 90 + 4 × 0) / 9 ≈ 68.3, while the border pixels keep their
		// corner value 90 and side value 0.
		assertPixel((255 + 4 * 90) / 9.0, (255 + 4 * 90) / 9.0, (255 + 4 * 90) / 9.0, rgb, 4);
		assertPixel(90, 90, 90, rgb, 0);
		assertPixel(0, 0, 0, rgb, 1);
	}

	@Test
	public void edgeTakesFiveTimesTheCentreLessItsFourSidesClamped() {
		EditPic pic = grey(100, 80, 255);
		pic.edit_edge();
		// 5 × 100 − 4 × 80 = 180, and the corner values play no part.
		assertPixel(180, 180, 180, result(pic), 4);

		pic = grey(100, 0, 0);
		pic.edit_edge();
		// 5 × 100 − 0 = 500 is clamped to 255, and in the next case 5 × 10 − 4 × 200 = −750 is
		// clamped to 0.
		assertPixel(255, 255, 255, result(pic), 4);

		pic = grey(10, 200, 0);
		pic.edit_edge();
		assertPixel(0, 0, 0, result(pic), 4);
	}

	@Test
	public void reEditStartsFromTheLastEditInsteadOfTheLoadedImage() throws Exception {
		EditPic pic = grey(255, 0, 0);
		pic.edit_shade_off();
		Method shadeOff = EditPic.class.getDeclaredMethod("i_edit_shade_off", EditPicEffectParam.class);
		shadeOff.setAccessible(true);
		EditPicEffectParam reEdit = new EditPicEffectParam();
		reEdit.setEditMode(eEditPicmode.EDIT_MODE_REEDIT);

		shadeOff.invoke(pic, reEdit);

		// After the first blur the centre is 255 / 9 and its neighbours are 0, so blurring that
		// result gives 255 / 81 ≈ 3.1; the public call that follows gives 255 / 9 again, so it
		// starts from the loaded image.
		assertPixel(255 / 81.0, 255 / 81.0, 255 / 81.0, result(pic), 4);
		pic.edit_shade_off();
		assertPixel(255 / 9.0, 255 / 9.0, 255 / 9.0, result(pic), 4);
	}
}
