/*
 * Keeps the locals of a suspended deserialize call between its suspension points.
 */
package unnamed;

import java.nio.charset.Charset;

@ContinuationDebugInfo(
   c = "io.ktor.serialization.kotlinx.KotlinxSerializationConverter",
   f = "KotlinxSerializationConverter.kt",
   l = {63, 67},
   m = "deserialize",
   v = 1
)
public final class DeserializeContinuation extends SuspendContinuation {
   public Charset charset;
   public TypeDescriptor typeInfo;
   public InputChannel content;
   public ValueSerializer serializer;
   public Object result;
   public int label;

   public final SerializationConverter converter;

   public DeserializeContinuation(SerializationConverter converter, SuspendContinuation completion) {
      super(completion);
      this.converter = converter;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Setting the sign bit of label marks this call as a resume, so deserialize continues from
      // the saved state instead of starting over.
      this.label |= Integer.MIN_VALUE;
      return this.converter.deserialize(null, null, null, this);
   }
}
