package com.solnevel.android.remittance.provider;

import androidx.core.content.FileProvider;

/**
 * A separate {@link FileProvider} subclass.
 */
public class IdPhotoFileProvider extends FileProvider {

}
