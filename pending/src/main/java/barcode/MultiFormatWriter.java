/*
 * Sends an encoding request to a writer chosen by barcode format and returns that writer's bit
 * matrix unchanged. A fresh writer is built on every call. The class has no fields, so nothing
 * carries over between calls.
 */
package barcode;

import aztec.AztecWriter;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;

import common.BitMatrix;

import datamatrix.DataMatrixWriter;

import oned.CodaBarWriter;
import oned.Code128Writer;
import oned.Code39Writer;
import oned.Code93Writer;
import oned.EAN13Writer;
import oned.EAN8Writer;
import oned.ITFWriter;
import oned.UPCAWriter;
import oned.UPCEWriter;

import pdf417.PDF417Writer;

import qrcode.QRCodeWriter;

import java.util.Map;

public final class MultiFormatWriter implements BarcodeEncoder {
    public MultiFormatWriter() {
    }

    /**
     * Contents, size and hints pass straight through to the chosen writer; only the format decides
     * which writer runs.
     */
    @Override
    public BitMatrix encode(String contents, BarcodeFormat format, int width, int height, Map<EncodeHintType, ?> hints) throws WriterException {
        BarcodeEncoder writer;
        // Thirteen formats have a writer here, from EAN_8 through AZTEC. A null format makes the
        // switch itself throw NullPointerException before any case is tried.
        switch(format) {
            case EAN_8:
                writer = new EAN8Writer();
                break;
            case DATA_MATRIX:
                writer = new DataMatrixWriter();
                break;
            case EAN_13:
                writer = new EAN13Writer();
                break;
            case UPC_E:
                writer = new UPCEWriter();
                break;
            case UPC_A:
                writer = new UPCAWriter();
                break;
            case QR_CODE:
                writer = new QRCodeWriter();
                break;
            case CODE_39:
                writer = new Code39Writer();
                break;
            case CODE_93:
                writer = new Code93Writer();
                break;
            case CODE_128:
                writer = new Code128Writer();
                break;
            case ITF:
                writer = new ITFWriter();
                break;
            case PDF_417:
                writer = new PDF417Writer();
                break;
            case CODABAR:
                writer = new CodaBarWriter();
                break;
            case AZTEC:
                writer = new AztecWriter();
                break;
            // Any format without a case ends here with IllegalArgumentException, so the call below
            // never sees a null writer.
            default:
                throw new IllegalArgumentException("No encoder available for format " + format);
        }

        // WriterException and other errors from the delegate reach the caller unchanged.
        return writer.encode(contents, format, width, height, hints);
    }
}
