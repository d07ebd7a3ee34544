/*
 * Fetches an image from a local file. It opens the request's source file as a stream and hands it
 * to the inherited readImage, together with the file's byte length narrowed to int; the producer
 * name labels this stage.
 */
package image.fetch;

import com.facebook.imagepipeline.request.ImageRequest;

import image.ImageData;
import producer.FetchContext;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.Executor;

public class LocalFileFetchProducer extends StreamFetchProducer {

  public LocalFileFetchProducer(
      Executor executor, FetchContext producerContext, boolean isFileDescriptorEnabled) {
    super(executor, producerContext, isFileDescriptorEnabled);
  }

  @Override
  protected ImageData getEncodedImage(ImageRequest imageRequest)
      throws IOException {
    InputStream inputStream = new FileInputStream(imageRequest.getSourceFile().toString());
    return readImage(inputStream, (int)imageRequest.getSourceFile().length());
  }

  @Override
  protected String getProducerName() {
    return "LocalFileFetchProducer";
  }
}
