/*
 * RMI socket factory that, through WrappingSocketFactory, wraps each socket's streams in
 * compressed block streams; the client and server sides are wrapped in the same way.
 */
package com.syratec.net;

import java.io.InputStream;
import java.io.OutputStream;
import java.rmi.server.RMIClientSocketFactory;
import java.rmi.server.RMIServerSocketFactory;
import java.rmi.server.RMISocketFactory;

public class CompressedRMISocketFactory extends WrappingSocketFactory
{
   private static final long serialVersionUID = 1L;

   public CompressedRMISocketFactory(final RMIClientSocketFactory cFac, final RMIServerSocketFactory sFac)
   {
      super(cFac, sFac);
   }

   public CompressedRMISocketFactory(final RMISocketFactory fac)
   {
      super(fac);
   }

   public CompressedRMISocketFactory()
   {
      super();
   }

   /**
    * Failures while building the streams are rethrown as RuntimeException because wrap declares no
    * checked exceptions; 1048576 is 1024 × 1024.
    */
   protected StreamPair wrap(final InputStream in, final OutputStream out, final boolean server)
   {
      try
      {
         return new StreamPair(new CompressedBlockInputStream(in), new CompressedBlockOutputStream(out, 1048576));
      }
      catch (final Exception e)
      {
         throw new RuntimeException(e);
      }
   }

   @Override
   public boolean equals(final Object obj)
   {
      if (obj == null)
         return false;
      if (obj == this)
         return true;
      // Only another CompressedRMISocketFactory can be equal, and then the superclass comparison
      // decides, so a different wrapping factory with the same delegates is never equal.
      if (obj instanceof CompressedRMISocketFactory)
         return super.equals(obj);
      else
         return false;
   }
}
