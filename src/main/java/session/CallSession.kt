package session

/** DnsPlugin's name for the HTTP-DNS session, which ResponseSink knows as CoreSessionServerPlugin. */
typealias CallSession = plugin.CoreSessionServerPlugin
