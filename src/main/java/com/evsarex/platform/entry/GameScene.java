/*
 * Builds the post-processing pipeline and its effects, all disabled at first, and exposes them as
 * public fields that GameRenderer tunes each frame. The zoom fields and shake flag are shared
 * state read by GameRenderer.render.
 */
package com.evsarex.platform.entry;

import com.badlogic.gdx.Application.ApplicationType;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.evsarex.CIL.host.IScene;
import com.evsarex.CIL.system.IDisposable;
import com.evsarex.platform.asset.GraphicsContext;
import com.evsarex.platform.postprocess.PostProcessor;
import com.evsarex.platform.postprocess.PostProcessorListener;
import com.evsarex.platform.postprocess.effects.BlurEffect;
import com.evsarex.platform.postprocess.effects.FadeEffect;
import com.evsarex.platform.postprocess.effects.GlowEffect;
import com.evsarex.platform.postprocess.effects.RadialEffect;
import com.evsarex.platform.postprocess.effects.VignetteEffect;
import com.evsarex.platform.postprocess.filters.Quality;

public final class GameScene implements IScene, IDisposable, PostProcessorListener
{
	public PostProcessor pipeline;
	public BlurEffect blurEffect;
	public FadeEffect fadeEffect;
	public RadialEffect bloomEffect;
	public RadialEffect sharpenEffect;
	public VignetteEffect vignetteEffect;
	public GlowEffect glowEffect;
	public float targetZoom;
	public float currentZoom;
	public boolean shakeEnabled;

	private boolean active = false;

	public GameScene()
	{
		boolean isDesktop = Gdx.app.getType() == ApplicationType.Desktop;
		// Effect sizes come from GraphicsContext's static size at construction time.
		int width = GraphicsContext.width;
		int height = GraphicsContext.height;
		this.pipeline = new PostProcessor(isDesktop);
		this.pipeline.setListener(this);
		// This static flag is shared by every PostProcessor, not just this pipeline.
		PostProcessor.enabled = false;
		// Blur runs at a quarter of the size, so 1280x720 gives 320x180.
		this.blurEffect = new BlurEffect((int) (GraphicsContext.width * 0.25f), (int) (GraphicsContext.height * 0.25f));
		this.fadeEffect = new FadeEffect();
		this.bloomEffect = new RadialEffect(width, height);
		// Sharpen uses very high quality on desktop and low quality elsewhere.
		this.sharpenEffect = new RadialEffect(width, height, isDesktop ? Quality.VeryHigh : Quality.Low);
		this.vignetteEffect = new VignetteEffect(width, height);
		this.glowEffect = new GlowEffect(width, height);
		// Effects are added in this order, fade first and blur last, which sets the order the
		// pipeline applies them.
		this.pipeline.addEffect(this.fadeEffect);
		this.pipeline.addEffect(this.bloomEffect);
		this.pipeline.addEffect(this.sharpenEffect);
		this.pipeline.addEffect(this.glowEffect);
		this.pipeline.addEffect(this.vignetteEffect);
		this.pipeline.addEffect(this.blurEffect);
		this.bloomEffect.setZoom(-0.1f);
		this.bloomEffect.setOrigin(GraphicsContext.width / 2, GraphicsContext.height / 2);
		this.fadeEffect.update();
		this.vignetteEffect.update();
		this.glowEffect.update();
		// Every effect starts disabled; blur is turned off by GameRenderer.initScene.
		this.vignetteEffect.setEnabled(false);
		this.glowEffect.setEnabled(false);
		this.fadeEffect.setEnabled(false);
		this.bloomEffect.setEnabled(false);
		this.sharpenEffect.setEnabled(false);
	}

	@Override
	public final void prepare()
	{
		this.blurEffect.update();
		// prepare resets the active flag, so the blending below is skipped unless something sets
		// it again.
		this.active = false;
	}

	@Override
	public final boolean capture()
	{
		return this.pipeline.capture();
	}

	@Override
	public final void render()
	{
		this.pipeline.render();
	}

	@Override
	public final void beforeRenderToScreen()
	{
		// Blending is changed only when the scene is marked active.
		if (this.active)
		{
			Gdx.gl20.glEnable(GL20.GL_BLEND);
			Gdx.gl20.glBlendFunc(GL20.GL_SRC_COLOR, GL20.GL_SRC_ALPHA);
		}
	}

	@Override
	public final void dispose()
	{
		this.pipeline.dispose();
	}
}
