package com.beldarex.photoframe.catalog;

import com.common.model.FrameInfo;
import com.common.model.FrameLayer;

import java.util.ArrayList;

public class FrameCatalog
{
	/**
	 * Returns a new list on each call, always in the order frame 1 to frame 10, so the positions
	 * run from 0 to 9.
	 */
	public static ArrayList<FrameInfo> buildFrameList()
	{
		ArrayList<FrameInfo> list = new ArrayList<>();
		list.add(buildFrame1());
		list.add(buildFrame2());
		list.add(buildFrame3());
		list.add(buildFrame4());
		list.add(buildFrame5());
		list.add(buildFrame6());
		list.add(buildFrame7());
		list.add(buildFrame8());
		list.add(buildFrame9());
		list.add(buildFrame10());
		return list;
	}

	/**
	 * Every buildFrameN method follows this pattern and differs only in its name prefix and its x
	 * and y values; here the layer sits at 229, 42.
	 */
	private static FrameInfo buildFrame1()
	{
		FrameInfo frame = createFrameInfo("1_0");
		FrameLayer photo1 = new FrameLayer();
		photo1.index = 0;
		photo1.imagePath = buildFramePath("1_0", 0);
		photo1.x = 229f;
		photo1.y = 42f;
		frame.getLayers().add(photo1);
		return frame;
	}

	private static FrameInfo buildFrame2()
	{
		FrameInfo frame = createFrameInfo("2_0");
		FrameLayer photo1 = new FrameLayer();
		photo1.index = 0;
		photo1.imagePath = buildFramePath("2_0", 0);
		photo1.x = 166f;
		photo1.y = 0f;
		frame.getLayers().add(photo1);
		return frame;
	}

	private static FrameInfo buildFrame3()
	{
		FrameInfo frame = createFrameInfo("3_0");
		FrameLayer photo1 = new FrameLayer();
		photo1.index = 0;
		photo1.imagePath = buildFramePath("3_0", 0);
		photo1.x = 109f;
		photo1.y = 2f;
		frame.getLayers().add(photo1);
		return frame;
	}

	private static FrameInfo buildFrame4()
	{
		FrameInfo frame = createFrameInfo("4_0");
		FrameLayer photo1 = new FrameLayer();
		photo1.index = 0;
		photo1.imagePath = buildFramePath("4_0", 0);
		photo1.x = 124f;
		photo1.y = 8f;
		frame.getLayers().add(photo1);
		return frame;
	}

	private static FrameInfo buildFrame5()
	{
		FrameInfo frame = createFrameInfo("5_0");
		FrameLayer photo1 = new FrameLayer();
		photo1.index = 0;
		photo1.imagePath = buildFramePath("5_0", 0);
		photo1.x = 74f;
		photo1.y = 89f;
		frame.getLayers().add(photo1);
		return frame;
	}

	private static FrameInfo buildFrame6()
	{
		FrameInfo frame = createFrameInfo("6_0");
		FrameLayer photo1 = new FrameLayer();
		photo1.index = 0;
		photo1.imagePath = buildFramePath("6_0", 0);
		photo1.x = 255f;
		photo1.y = 61f;
		frame.getLayers().add(photo1);
		return frame;
	}

	private static FrameInfo buildFrame7()
	{
		FrameInfo frame = createFrameInfo("7_0");
		FrameLayer photo1 = new FrameLayer();
		photo1.index = 0;
		photo1.imagePath = buildFramePath("7_0", 0);
		photo1.x = 138f;
		photo1.y = 4f;
		frame.getLayers().add(photo1);
		return frame;
	}

	private static FrameInfo buildFrame8()
	{
		FrameInfo frame = createFrameInfo("8_0");
		FrameLayer photo1 = new FrameLayer();
		photo1.index = 0;
		photo1.imagePath = buildFramePath("8_0", 0);
		photo1.x = 5f;
		photo1.y = 48f;
		frame.getLayers().add(photo1);
		return frame;
	}

	private static FrameInfo buildFrame9()
	{
		FrameInfo frame = createFrameInfo("9_0");
		FrameLayer photo1 = new FrameLayer();
		photo1.index = 0;
		photo1.imagePath = buildFramePath("9_0", 0);
		photo1.x = 45f;
		photo1.y = 53f;
		frame.getLayers().add(photo1);
		return frame;
	}

	/**
	 * The last frame; its layer offset is 135, 79.
	 */
	private static FrameInfo buildFrame10()
	{
		FrameInfo frame = createFrameInfo("10_0");
		FrameLayer photo1 = new FrameLayer();
		photo1.index = 0;
		photo1.imagePath = buildFramePath("10_0", 0);
		photo1.x = 135f;
		photo1.y = 79f;
		frame.getLayers().add(photo1);
		return frame;
	}

	/**
	 * Sets only the folder and the preview file; the caller adds the layers. For example, "3_0"
	 * gives the preview "3_0_preview.png".
	 */
	private static FrameInfo createFrameInfo(String name)
	{
		FrameInfo frame = new FrameInfo();
		frame.setFolder("assets://frames/");
		frame.setPreview(name + "_preview.png");
		return frame;
	}

	private static String buildFramePath(String name, int index)
	{
		return "assets://frames/" + name + "_" + index + ".png";
	}
}
