// Stands in for the protocol SDK's message of core clients (CoreBaseClient): a BroMessage.
package protocol;

public interface ProtocolMessage extends BroMessage {
}
