/*
 * Teaches Glide to load Firebase StorageReference models. Each reference is turned into a url made
 * of the configured storage url and the reference's name, and the registry's own GlideUrl loader
 * then fetches that url as a stream. Manifest parsing is switched off, so Glide does not look for
 * modules declared in the manifest.
 */
package com.sybelix.news.utils;

import android.content.Context;
import android.support.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.module.AppGlideModule;
import com.google.firebase.storage.StorageReference;
import com.sybelix.news.R;

import java.io.InputStream;

/**
 * The app's Glide module: a storage reference, such as a domain logo, loads from the storage url
 * under its name.
 */
@GlideModule
public final class NewsGlideModule extends AppGlideModule {

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        // Read once per registration and captured by every loader the factory builds; the name is
        // joined to it with no separator, so any slash must already end this string.
        final String storageUrl = context.getString(R.string.firebase_storage_url);
        // append puts this loader after any loaders already registered for the StorageReference to
        // InputStream pair instead of replacing them.
        registry.append(StorageReference.class, InputStream.class, new ModelLoaderFactory<StorageReference, InputStream>() {
            @NonNull
            @Override
            public ModelLoader<StorageReference, InputStream> build(@NonNull MultiModelLoaderFactory factory) {
                // The url loader comes from the registry, so fetching and the cache key both
                // follow Glide's normal handling of GlideUrl.
                final ModelLoader<GlideUrl, InputStream> urlLoader = factory.build(GlideUrl.class, InputStream.class);
                return new ModelLoader<StorageReference, InputStream>() {
                    @Override
                    public LoadData<InputStream> buildLoadData(@NonNull StorageReference reference, int width, int height, @NonNull Options options) {
                        // Only the name is used, not the bucket or the full path, so two
                        // references with the same name load as the same url, for example storage
                        // url plus "bbc_co_uk.png".
                        return urlLoader.buildLoadData(new GlideUrl(storageUrl + reference.getName()), width, height, options);
                    }

                    @Override
                    public boolean handles(@NonNull StorageReference reference) {
                        // Claims every reference; a name missing from storage shows up as a failed
                        // load from the url loader.
                        return true;
                    }
                };
            }

            @Override
            public void teardown() {
            }
        });
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }
}
