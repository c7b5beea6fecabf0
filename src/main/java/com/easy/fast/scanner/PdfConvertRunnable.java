/*
 * Gathers the page files of every selected document into the activity's pdfPagePaths and writes
 * them as one PDF in rootDir, named after the first selection. It then posts PDF_DONE to the
 * handler with the file, or with no file on failure. Each page becomes three objects after the
 * catalog and the page tree, and writeObject numbers objects in call order, so the references
 * built in writePdf depend on that order. The out and offsets fields only grow, so each instance
 * writes one PDF.
 */
package com.easy.fast.scanner;

import android.graphics.BitmapFactory;
import android.os.Message;

import com.easy.fast.scanner.model.DocumentItem;
import com.easy.fast.scanner.util.StoragePaths;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Writes all pages of the selected documents into one PDF, each JPEG embedded as it is.
 */
public class PdfConvertRunnable implements Runnable {
	private MainActivity activity;
	private ByteArrayOutputStream out = new ByteArrayOutputStream();
	private List<Integer> offsets = new ArrayList<Integer>();

	public PdfConvertRunnable(MainActivity activity){
		this.activity = activity;
	}

	@Override
	public void run(){
		for(DocumentItem item : MainActivity.selectedItems){
			File folder = new File(StoragePaths.documentsDir, item.getName());
			ArrayList<String> pages = new ArrayList<String>();
			for(String name : folder.list()){
				if(name.matches("[0-9]{18}.jpg"))
					pages.add(name);
			}
			// Fixed-width digit names sort by stamp and then page number, so pages keep their
			// capture order.
			Collections.sort(pages, MainActivity.fileNameComparator);
			for(String page : pages)
				activity.pdfPagePaths.add(folder + "/" + page);
		}

		// The PDF takes the first selected document's name, and an existing file of that name is
		// overwritten.
		File pdf = new File(StoragePaths.rootDir, MainActivity.selectedItems.get(0).getName() + ".pdf");
		Message message = activity.handler.obtainMessage(MainHandler.PDF_DONE);
		try{
			writePdf(pdf);
			message.obj = pdf;
		}catch(IOException e){
			e.printStackTrace();
			// After a failure, no partial file is left and the message goes out with a null obj.
			pdf.delete();
		}
		message.sendToTarget();
	}

	/**
	 * Builds the whole PDF in memory, so a page that can't be read leaves no file.
	 */
	private void writePdf(File pdf) throws IOException {
		int count = activity.pdfPagePaths.size();
		String kids = "";
		// Page i is object 3+3i, its content is 4+3i and its image is 5+3i; with two pages, Kids
		// reads "3 0 R 6 0 R".
		for(int i = 0; i < count; i++)
			kids += (3 + 3 * i) + " 0 R ";

		out.write("%PDF-1.4\n".getBytes());
		writeObject("<< /Type /Catalog /Pages 2 0 R >>".getBytes());
		writeObject(("<< /Type /Pages /Kids [" + kids + "] /Count " + count + " >>").getBytes());

		for(int i = 0; i < count; i++){
			String path = (String)activity.pdfPagePaths.get(i);
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(path, options);
			// A zero width means the decoder could not read the file, which fails the whole PDF
			// before anything is saved.
			if(options.outWidth <= 0)
				throw new IOException("Not a JPEG: " + path);

			String size = options.outWidth + " " + options.outHeight;
			// Scales the unit image square to the page size, so one image pixel is one PDF point
			// and the image fills the MediaBox exactly.
			String draw = "q " + options.outWidth + " 0 0 " + options.outHeight + " 0 0 cm /Im Do Q";
			// The JPEG bytes are embedded unchanged under DCTDecode, so no re-encoding happens.
			byte[] jpeg = new byte[(int)new File(path).length()];
			DataInputStream in = new DataInputStream(new FileInputStream(path));
			in.readFully(jpeg);
			in.close();

			writeObject(("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 " + size + "] /Resources << /XObject << /Im "
					+ (5 + 3 * i) + " 0 R >> >> /Contents " + (4 + 3 * i) + " 0 R >>").getBytes());
			// The Length is the character count of draw, which equals its byte count because draw
			// is plain ASCII.
			writeObject(("<< /Length " + draw.length() + " >>\nstream\n" + draw + "\nendstream").getBytes());
			writeObject(("<< /Type /XObject /Subtype /Image /Width " + options.outWidth + " /Height " + options.outHeight
					+ " /ColorSpace /DeviceRGB /BitsPerComponent 8 /Filter /DCTDecode /Length " + jpeg.length + " >>\nstream\n").getBytes(),
					jpeg, "\nendstream".getBytes());
		}

		// startxref must hold the byte offset where the xref keyword begins, so it is taken before
		// the table is written.
		int xref = out.size();
		// Entry 0 is the free head, so a two-page file with 8 objects lists 9 entries, each line
		// exactly 20 bytes.
		String table = "xref\n0 " + (offsets.size() + 1) + "\n0000000000 65535 f \n";
		for(int offset : offsets)
			table += String.format("%010d 00000 n \n", offset);
		out.write((table + "trailer\n<< /Size " + (offsets.size() + 1) + " /Root 1 0 R >>\nstartxref\n" + xref + "\n%%EOF\n").getBytes());

		FileOutputStream file = new FileOutputStream(pdf);
		out.writeTo(file);
		file.close();
	}

	/**
	 * Writes the next numbered object and keeps its offset for the xref table.
	 */
	private void writeObject(byte[]... parts) throws IOException {
		// Object numbers follow the size of offsets, so the first call makes object 1, which the
		// trailer names as Root.
		offsets.add(out.size());
		out.write((offsets.size() + " 0 obj\n").getBytes());
		for(byte[] part : parts)
			out.write(part);
		out.write("\nendobj\n".getBytes());
	}
}
