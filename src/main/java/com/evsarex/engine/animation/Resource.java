/*
 * Holds one animation package. A header file gives the image bank count, the media names and the
 * animation set count. The load methods then bring chosen animation sets into memory and make the
 * image banks and sounds match what those sets reference. The arrays are created once and filled
 * or emptied in place, so other holders of them see later loads. releaseResources empties every
 * slot but keeps the arrays, while dispose also drops them.
 */
package com.evsarex.engine.animation;

import com.evsarex.CIL.media.IPlayer;
import com.evsarex.CIL.system.IDisposable;
import com.evsarex.engine.image.ImageBank;
import com.evsarex.engine.image.ImagePiece;
import com.evsarex.platform.asset.ResourceManager;
import com.evsarex.platform.asset.SoundPlayer;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class Resource implements IDisposable {
	/**
	 * Only reads the header, so nothing is loaded until a loadAnimationSets method runs. Any
	 * exception is caught and printed, and fields not yet reached stay null.
	 */
	public Resource(String fileName) {
		try (DataInputStream dis = new DataInputStream(
				ResourceManager.openResourceStream(fileName))) {
			int imageCount = dis.readShort();
			readNames(dis);
			int animationSetCount = dis.readShort();

			this.images = new ImageBank[imageCount];
			this.animationSets = new AnimationSet[animationSetCount];
		} catch (Exception e) {
			System.out.println(fileName + " load failed!");
		}
	}

	private String[] names;

	private void readNames(DataInputStream d) throws IOException {
		int n = d.readShort();
		// -1 means no names, so the loop runs zero times and names and media stay null. media has
		// one slot per name, so a frame's media index is also a name index.
		if (n != -1) {
			this.names = new String[n];
			this.media = new IPlayer[n];
		}
		for (int i = 0; i < n; i++) {
			this.names[i] = d.readUTF();
		}
	}

	/**
	 * Players still referenced are only stopped, so they can be started again, while the others
	 * are stopped, closed and cleared. Integer equals compares values, so contains matches by
	 * number.
	 */
	private static void releaseUnusedMedia(IPlayer[] mobjs, List used) {
		if (mobjs != null) {
			for (int i = 0; i < mobjs.length; i++) {
				if (mobjs[i] != null) {
					Integer idx = new Integer(i);
					if (!used.contains(idx)) {
						mobjs[i].stop();
						mobjs[i].close();
						mobjs[i] = null;
					} else {
						mobjs[i].stop();
					}
				}
			}
		}
	}

	private static void releaseUnusedImages(ImageBank[] images, List used) {
		for (int i = 0; i < images.length; i++) {
			if ((images[i] != null)
					&& (!used.contains(new Integer(i)))) {
				images[i].dispose();
				images[i] = null;
			}
		}
	}

	/**
	 * Runs after the set list changes. It gathers every image index used by any part of a loaded
	 * set, disposes banks no longer used, and loads the missing ones. Media go through the same
	 * steps using collectMediaIndices.
	 */
	private void loadAssets(String resName) throws IOException {
		AnimationSet[] as = this.animationSets;
		List inuse = new ArrayList();
		for (int i = 0; i < as.length; i++) {
			AnimationSet set = as[i];
			if (set != null) {
				Animation[] anims = set.getAnimations();
				for (int j = 0; j < anims.length; j++) {
					Frame[] frames = anims[j].getFrames();
					for (int k = 0; k < frames.length; k++) {
						ImagePiece[] parts = frames[k].getParts();
						for (int p = 0; p < parts.length; p++) {
							short imageIndex = parts[p].getImageIndex();
							if (!inuse.contains(new Integer(imageIndex))) {
								inuse.add(new Integer(imageIndex));
							}
						}
					}
				}
			}
		}

		releaseUnusedImages(this.images, inuse);
		for (int i = 0; i < inuse.size(); i++) {
			int idx = ((Integer) inuse.get(i)).intValue();
			// Only empty slots are loaded, so a bank kept from an earlier call is reused.
			if (this.images[idx] == null) {
				this.images[idx] = ImageBank.load(resName, idx
						+ ".m");
			}
		}
		inuse.clear();

		List mediaUsed = collectMediaIndices(this.animationSets);
		releaseUnusedMedia(this.media, mediaUsed);
		for (int i = 0; i < mediaUsed.size(); i++) {
			int idx = ((Integer) mediaUsed.get(i)).intValue();
			// -1 is collected for frames without media and is skipped here. Each new sound is
			// created from resName + "Media/" + its name and is set to play once.
			if ((idx >= 0) && (this.media[idx] == null)) {
				this.media[idx] = SoundPlayer.createSound(resName
						+ "Media/" + this.names[idx]);
				this.media[idx].setLoopCount(1);
			}
		}
		mediaUsed.clear();
	}

	/**
	 * The result includes -1 whenever any frame of a loaded set has no media.
	 */
	private static List collectMediaIndices(AnimationSet[] as) {
		List indices = new ArrayList();
		for (int i = 0; i < as.length; i++) {
			AnimationSet set = as[i];
			if (set != null) {
				Animation[] anims = set.getAnimations();
				for (int j = 0; j < anims.length; j++) {
					Frame[] frames = anims[j].getFrames();
					for (int k = 0; k < frames.length; k++) {
						short medIdx = frames[k].getMediaIndex();
						if (!indices.contains(new Integer(medIdx))) {
							indices.add(new Integer(medIdx));
						}
					}
				}
			}
		}
		return indices;
	}

	private ImageBank[] images;
	private IPlayer[] media;
	private AnimationSet[] animationSets;

	/**
	 * Elements must be Short, or the casts throw ClassCastException. Example: with sets 0 and 2
	 * loaded and a list of 2 and 5, set 0 is disposed, 2 is kept and 5 is loaded from resName +
	 * "5.a". Duplicates and -1 load nothing extra.
	 */
	public final void loadAnimationSetsFromList(String resName, List indices)
			throws IOException {
		AnimationSet[] sets = this.animationSets;
		for (short i = 0; i < sets.length; i++) {
			if (sets[i] != null) {
				boolean keep = false;
				for (int j = 0; j < indices.size(); j++) {
					if (i == ((Short) indices.get(j)).shortValue()) {
						keep = true;
						break;
					}
				}
				if (!keep) {
					sets[i].dispose();
					sets[i] = null;
				}
			}
		}

		for (int i = 0; i < indices.size(); i++) {
			short idx = ((Short) indices.get(i)).shortValue();
			if ((idx != -1) && (this.animationSets[idx] == null)) {
				this.animationSets[idx] = AnimationSet.load(resName
						+ idx + ".a", this);
			}
		}

		loadAssets(resName);
	}

	/**
	 * Same steps as loadAnimationSetsFromList, taking a short array.
	 */
	public final void loadAnimationSetsFromArray(String resName, short[] indices)
			throws IOException {
		AnimationSet[] sets = this.animationSets;
		for (short i = 0; i < sets.length; i++) {
			if (sets[i] != null) {
				boolean keep = false;
				for (int j = 0; j < indices.length; j++) {
					if (i == indices[j]) {
						keep = true;
						break;
					}
				}
				if (!keep) {
					sets[i].dispose();
					sets[i] = null;
				}
			}
		}

		for (int i = 0; i < indices.length; i++) {
			int idx = indices[i];
			if ((idx != -1) && (this.animationSets[idx] == null)) {
				this.animationSets[idx] = AnimationSet.load(
						resName + idx + ".a", this);
			}
		}

		loadAssets(resName);
	}

	public final ImageBank[] getImages() {
		return this.images;
	}

	public final IPlayer[] getMedia() {
		return this.media;
	}

	public final AnimationSet[] getAnimationSets() {
		return this.animationSets;
	}

	/**
	 * Empties every slot but keeps the arrays, so sets can be loaded again afterwards.
	 */
	public final void releaseResources() {
		int i;
		if (this.images != null) {
			for (i = 0; i < this.images.length; i++) {
				if (this.images[i] != null) {
					this.images[i].dispose();
					this.images[i] = null;
				}
			}
		}
		if (this.animationSets != null) {
			for (i = 0; i < this.animationSets.length; i++) {
				if (this.animationSets[i] != null) {
					this.animationSets[i].dispose();
					this.animationSets[i] = null;
				}
			}
		}
		if (this.media != null) {
			for (i = 0; i < this.media.length; i++) {
				if (this.media[i] != null) {
					this.media[i].close();
					this.media[i] = null;
				}
			}
		}
	}

	/**
	 * After this the arrays are null, so the load methods can no longer be used.
	 */
	@Override
	public final void dispose() {
		releaseResources();
		this.images = null;
		this.animationSets = null;
		this.media = null;
		this.names = null;
	}
}
