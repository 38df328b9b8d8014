/*
 * Declares the single operation every barcode writer offers here: render text in a given format
 * and size into a bit matrix.
 */
package barcode;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;

import common.BitMatrix;

import java.util.Map;

public interface BarcodeEncoder {
    BitMatrix encode(String contents, BarcodeFormat format, int width, int height, Map<EncodeHintType, ?> hints) throws WriterException;
}
